/*
 * Settings menu. It shows the cache size when opened and sends each row's click to its action:
 * opening the about or feedback screens, clearing the cache, showing a share dialog, opening the
 * phone dialer, or logging out. The cache label is filled once, in initViews, so only the clear
 * action changes it while the screen stays open.
 */
package com.talveno.mall.module.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.dialog.ShareDialogFragment;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.share.ShareHelper;
import com.talveno.mall.common.utils.DataCleanUtils;
import com.talveno.mall.common.utils.LoginUtils;
import com.talveno.mall.common.views.TitleBar;

public class SettingActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_cache)
    TextView tvCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        initUI();
    }

    /**
     * The size string from DataCleanUtils.getTotalCacheSize is shown exactly as returned.
     */
    private void initUI() {
        String totalCacheSize = DataCleanUtils.getTotalCacheSize(that);

        tvCache.setText(totalCacheSize);
    }

    /**
     * One handler serves all seven bound views. The switch on the view id picks the action, and an
     * id without a case does nothing.
     */
    @OnClick({R.id.layout_feed_back, R.id.layout_clear_cache, R.id.layout_content, R.id.layout_about, R.id.layout_share,
            R.id.tv_logout, R.id.layout_contact_customer_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_about:
                StartIntentManager.startAboutActivity(that);
                break;

            case R.id.layout_feed_back:
                StartIntentManager.startFeedBackActivity(that);
                break;

            case R.id.layout_clear_cache:
                DataCleanUtils.clearAllCache(that);

                ToastUtils.showShort("缓存清理成功");

                // After clearing, the label is blanked rather than filled with a recomputed size.
                tvCache.setText("");
                break;

            case R.id.layout_share:
                // The share only runs when the dialog's listener fires. Its payload is a fixed
                // title and description plus the default URL and icon from ConstantManager. The
                // four boolean flags are passed to ShareHelper as written.
                ShareDialogFragment.showDialog(getSupportFragmentManager(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareHelper.share(that, new ShareHelper.ShareBean("示例商城", "示例商城App分享", ConstantManager.SHARE_DEFAULT_URL, ConstantManager.SHARE_DEFAULT_ICON), false, false, true, false);
                    }
                });
                break;

            case R.id.layout_contact_customer_service:
                // 调用系统拨号面板
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-0000000"));
                startActivity(intent);
                break;

            case R.id.tv_logout:
                // Same sign-out call the login-password screen makes after a successful change.
                LoginUtils.exitLogin(that);
                break;
        }
    }
}
