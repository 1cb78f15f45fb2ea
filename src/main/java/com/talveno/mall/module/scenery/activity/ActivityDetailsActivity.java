/*
 * Shows an activity's details, loaded by the id passed in the launching intent, and lets the user
 * share the activity or go on to sign up. initViews reads the id, styles the status bar, wires the
 * title bar's share action, then requests the details with the logged-in user's id and password. A
 * successful response is kept in data and rendered by setDataInfo; the share handler reads the
 * same field and does nothing until it has been filled. The sign-up button is enabled or greyed
 * out from the activity's is_end flag, and tapping it forwards the same id.
 */
package com.talveno.mall.module.scenery.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.dialog.ShareDialogFragment;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.scenery.bean.SceneryDetailsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 类描述：活动详情
 */
public class ActivityDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    HtmlTextView tvContent;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_cutoff_time)
    TextView tvCutoffTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_participate_number)
    TextView tvParticipateNumber;
    @BindView(R.id.tv_sign_up_number)
    TextView tvSignUpNumber;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.btn_sign_up)
    TextView btnSignUp;

    /**
     * Activity id from the intent extra "id"; null when the extra is absent. Used both for the
     * details request and for the sign-up screen.
     */
    private String id;
    /**
     * Last successful details response; null until loadData succeeds, and shared by setDataInfo
     * and the share action.
     */
    private SceneryDetailsInfo data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_activity_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        initUI();
        loadData();
    }

    private void initUI() {
        titleBar.setRightAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Details not loaded yet: nothing to share
                if (data == null || data.getShare_data() == null) {
                    return;
                }
                // Nothing is shared until the dialog calls this inner listener; the share content
                // is read from data at that moment, not when the title bar was tapped.
                ShareDialogFragment.showDialog(getSupportFragmentManager(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The share description is used for both title and text, the icon as image
                        // and the webpage URL as link.
                        OnekeyShare oks = new OnekeyShare();
                        oks.setTitle(data.getShare_data().getDescription());
                        oks.setText(data.getShare_data().getDescription());
                        oks.setImageUrl(data.getShare_data().getIcon());
                        oks.setUrl(data.getShare_data().getWebpageURL());
                        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                            @Override
                            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                // Only for WeChat, the parameters are switched to a mini-program
                                // share, using the configured mini-program id and the page path
                                // from the share data.
                                if (platform.getName().equals(Wechat.NAME)) {
                                    paramsToShare.setShareType(Platform.SHARE_WXMINIPROGRAM);
                                    paramsToShare.setWxMiniProgramType(2);
                                    paramsToShare.setWxUserName(ConstantManager.WE_CHAT_APPLETS_ID);
                                    paramsToShare.setWxPath(data.getShare_data().getPath());
                                }
                            }

                        });
                        // The share goes to WeChat only, so the callback above always applies to
                        // it.
                        oks.setPlatform(Wechat.NAME);
                        oks.show(that);
                    }
                });
            }
        });
    }

    private void loadData() {
        // Assumes a logged-in user: AppConfig.getLoginInfo() is dereferenced twice to send the
        // user's id and password with the request.
        HttpApi.Instance().getApiService().getSceneryDetails(id,
                AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.<BaseBean<SceneryDetailsInfo>>transformer())
                .compose(this.<BaseBean<SceneryDetailsInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<SceneryDetailsInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<SceneryDetailsInfo> result) {
                        // Status 1 is success; any other status only toasts the server message and
                        // leaves data and the screen unchanged.
                        if (result.getStatus() == 1) {
                            data = result.getData();
                            setDataInfo();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Does nothing if data or its res part is null, so a partial response leaves the views as laid
     * out.
     */
    private void setDataInfo() {
        if (data != null) {
            SceneryDetailsInfo.ResBean bean = data.getRes();
            if (bean != null) {
                Glide.with(that).load(bean.getImage()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivCover);
                tvTitle.setText(bean.getTitle());
                // Non-empty content is rendered as HTML, with inline images fetched over HTTP into
                // tvContent; empty or null content hides the view instead.
                if(!TextUtils.isEmpty(bean.getContent())){
                    tvContent.setHtml(bean.getContent(), new HtmlHttpImageGetter(tvContent, null, true));
                }else {
                    tvContent.setVisibility(View.GONE);
                }
                tvStartTime.setText(bean.getStart_time());
                tvEndTime.setText(bean.getEnd_time());
                tvCutoffTime.setText(bean.getDeadline());
                // City, district and address are joined with single spaces, e.g. "A", "B", "C"
                // gives "A B C"; a null part appears as "null".
                tvAddress.setText(bean.getCity() + " " + bean.getDistrict() + " " + bean.getAddress());
                // Counts are shown with the 人 suffix, e.g. a limit of 50 is shown as "50人".
                tvParticipateNumber.setText(bean.getNumber_limit() + "人");
                tvSignUpNumber.setText(bean.getNumber_register() + "人");
                tvPrice.setText("￥" + bean.getFee());
                // is_end "0" keeps sign-up open; any other value disables and greys out the
                // button. A null is_end throws here.
                if (data.getRes().getIs_end().equals("0")) {
                    btnSignUp.setEnabled(true);
                    btnSignUp.setText("报名");
                    btnSignUp.setTextColor(Color.parseColor("#ffffff"));
                    btnSignUp.setBackgroundResource(R.drawable.shape_orange_round_4_bg);
                } else {
                    btnSignUp.setEnabled(false);
                    btnSignUp.setText("报名已截止");
                    btnSignUp.setTextColor(Color.parseColor("#333333"));
                    btnSignUp.setBackgroundResource(R.drawable.shape_gray_round_4_bg);
                }
            }
        }

    }

    @OnClick({R.id.btn_sign_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sign_up:
                // Passes the intent id rather than anything from data, so this does not depend on
                // the details response.
                StartIntentManager.startSignUpFirstStepActivity(that, id);
                break;
        }
    }

}
