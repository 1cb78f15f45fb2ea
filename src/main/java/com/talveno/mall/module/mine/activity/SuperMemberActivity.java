/*
 * Membership info page. On open it requests the membership data, then fills a tip with the invite
 * count and renders an HTML body. Its own back button closes the page, and the invite button opens
 * the user's QR code screen. It has no TitleBar and uses a coloured status bar.
 */
package com.talveno.mall.module.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.module.mine.bean.SuperMemberDataInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class SuperMemberActivity extends BaseAppCompatActivity {
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_content)
    HtmlTextView tvContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_super_member;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // statusBarDarkFont(false) keeps the status icons light over the coloured bar, unlike the
        // white bar with dark icons used by the other screens here.
        ImmersionBar.with(this)
                .statusBarColor(R.color.super_member_top_bar_color)
                .statusBarDarkFont(false)
                .init();

        loadData();
    }

    private void loadData() {
        // Unlike the other requests in this package, this subscriber is built without the context
        // and boolean arguments. The response is still dropped if the activity is destroyed first.
        HttpApi.Instance().getApiService()
                .getSuperMemberData()
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<SuperMemberDataInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<SuperMemberDataInfo> result) {
                        if (result.getStatus() == 1) {
                            SuperMemberDataInfo data = result.getData();
                            // A success with no data leaves both views at their layout defaults.
                            if (data != null) {
                                // The count is inserted as the server returns it. For example, a
                                // number of 5 puts "5" between the two fixed parts of the tip.
                                tvTips.setText("普通用户邀请" + data.getNumber() + "人，即可自动成为会员");
                                // setHtml renders the content string as HTML instead of showing
                                // the raw markup.
                                tvContent.setHtml(data.getContent());
                            }
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    @OnClick({R.id.iv_left_back, R.id.tv_invite_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_back:
                finish();
                break;

            case R.id.tv_invite_now:
                StartIntentManager.startMineQrCodeActivity(that);
                break;
        }
    }
}
