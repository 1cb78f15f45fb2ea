/*
 * Shows a group announcement and, when the type flag allows it, lets it be edited and saved. The
 * intent supplies the group id, the current text and the type: type 0, which is also the default
 * when the extra is missing, makes the text read-only and hides the save action, and any other
 * value enables both. Saving needs non-empty text and sends it with the logged-in user's id and
 * password. On success it posts an EventBus refresh event and closes.
 */
package com.talveno.mall.module.scenery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.views.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 群公告
 */

public class GroupAnnouncementActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edit_content)
    EditText editContent;
    private String id, content;
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_announcement;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            content = getIntent().getStringExtra("content");
            type = getIntent().getIntExtra("type", 0);
        }
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        initUI();
    }

    private void initUI() {
        // Editing and the right-hand text action both depend on type, so they are always enabled
        // or disabled together.
        editContent.setEnabled(type != 0 ? true : false);
        editContent.setText(content);
        titleBar.setRightTextVisible(type == 0 ? View.GONE : View.VISIBLE);
        titleBar.setRightAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(editContent.getText().toString())) {
                    ToastUtils.showShort("请输入群公告");
                    return;
                }
                HttpApi.Instance().getApiService().editGroupAnnouncement(id, editContent.getText().toString(),
                        AppConfig.getLoginInfo().getId(),AppConfig.getLoginInfo().getPassword())
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                // On status 1 the refresh event is posted for any subscriber that
                                // reloads the announcement, and then the page closes; any other
                                // status only shows the message and leaves the text in place to
                                // try again.
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort(result.getMsg());
                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.EDIT_GROUP_ANNOUNCEMENT_REFRESH));
                                    finish();
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
            }
        });
    }
}
