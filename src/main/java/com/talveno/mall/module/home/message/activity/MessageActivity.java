package com.talveno.mall.module.home.message.activity;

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
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.im.IMUserInfoProvider;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.home.message.bean.MessageUnreadNumberInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public class MessageActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_customer_service_message_dot)
    TextView tvCustomerServiceMessageDot;
    @BindView(R.id.tv_notice_message_dot)
    TextView tvNoticeMessageDot;
    @BindView(R.id.tv_mine_assets_dot)
    TextView tvMineAssetsDot;
    @BindView(R.id.tv_logistics_assistant_dot)
    TextView tvLogisticsAssistantDot;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        loadData();
    }

    private void loadData() {
        HttpApi.Instance().getApiService()
                .getMessageUnreadNumber(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<MessageUnreadNumberInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<MessageUnreadNumberInfo>> result) {
                        if (result.getStatus() == 1) {
                            List<MessageUnreadNumberInfo> data = result.getData();
                            if (data != null && data.size() > 0) {
                                for (int i = 0; i < data.size(); i++) {
                                    switch (data.get(i).getType()) {
                                        case "1":
                                            if (!data.get(i).getNum().equals("0")) {
                                                tvNoticeMessageDot.setVisibility(View.VISIBLE);
                                                tvNoticeMessageDot.setText(data.get(i).getNum());
                                            } else {
                                                tvNoticeMessageDot.setVisibility(View.GONE);
                                            }
                                            break;
                                        case "2":
                                            if (!data.get(i).getNum().equals("0")) {
                                                tvMineAssetsDot.setVisibility(View.VISIBLE);
                                                tvMineAssetsDot.setText(data.get(i).getNum());
                                            } else {
                                                tvMineAssetsDot.setVisibility(View.GONE);
                                            }
                                            break;
                                        case "3":
                                            if (!data.get(i).getNum().equals("0")) {
                                                tvLogisticsAssistantDot.setVisibility(View.VISIBLE);
                                                tvLogisticsAssistantDot.setText(data.get(i).getNum());
                                            } else {
                                                tvLogisticsAssistantDot.setVisibility(View.GONE);
                                            }
                                            break;
                                    }
                                }
                            }
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    @OnClick({R.id.layout_customer_service_message, R.id.layout_mine_assets, R.id.layout_logistics_assistant, R.id.layout_notice_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_customer_service_message:
                RongIM.setUserInfoProvider(IMUserInfoProvider.getInstance(), true);
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(AppConfig.getUserInfo().getId(), AppConfig.getUserInfo().getNickname(), Uri.parse(AppConfig.getUserInfo().getUser_img())));
                CSCustomServiceInfo.Builder builder = new CSCustomServiceInfo.Builder();
                CSCustomServiceInfo info = builder.userId(AppConfig.getUserInfo().getId()).nickName(AppConfig.getUserInfo().getNickname()).portraitUrl(AppConfig.getUserInfo().getUser_img()).referrer("10001").build();
                RongIM.getInstance().startCustomerServiceChat(that, "service", "在线客服", info);
                break;
            case R.id.layout_notice_message:
                StartIntentManager.startNoticeMessageActivity(that);
                break;
            case R.id.layout_mine_assets:
                StartIntentManager.startMineAssetsMessageActivity(that);
                break;
            case R.id.layout_logistics_assistant:
                StartIntentManager.startLogisticsAssistantMessageActivity(that);
                break;
        }
    }
}
