/*
 * Shows one message. initViews reads the message id from the launching intent, styles the status
 * bar, then calls loadData to request that message's details. A reply with status 1 is stored in
 * data, and setDataInfo copies it into the time, title and HTML content views; any other status
 * only shows the reply's message as a toast.
 */
package com.talveno.mall.module.home.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.home.message.bean.MessageDetailsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 消息详情
 */
public class MessageDetailsActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar) TitleBar titleBar;
    @BindView(R.id.tv_time) TextView tvTime;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_content) HtmlTextView tvContent;

    /**
     * Message id from the intent extra "id". It stays null when there is no intent or no such
     * extra, and is sent to the request as it is.
     */
    private String id;
    private MessageDetailsInfo data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        loadData();
    }

    private void loadData() {
        HttpApi.Instance().getApiService().getMessageDetails(id)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<MessageDetailsInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<MessageDetailsInfo> result) {
                        if (result.getStatus() == 1) {
                            data = result.getData();
                            setDataInfo();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void setDataInfo() {
        // A successful reply with no data body leaves the views untouched.
        if (data != null) {
            tvTime.setText(data.getAdd_time());
            tvTitle.setText(data.getTitle());
            tvContent.setHtml(data.getContent());
        }
    }
}
