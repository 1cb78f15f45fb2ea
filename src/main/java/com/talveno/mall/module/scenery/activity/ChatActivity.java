/*
 * Sets up a group chat screen built on the Rong IM kit. The title and target id come from query
 * parameters of the intent's data URI, the title bar shows the title, and its right button opens
 * the group details for the target id. The title 在线客服 marks a one-to-one chat, so it hides that
 * button. Last, the extension's input bar style is set, one plugin is removed and the background
 * is set to white.
 */
package com.talveno.mall.module.scenery.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.TitleBar;

import io.rong.imkit.InputBar;
import io.rong.imkit.RongExtension;

/**
 * 融云群聊天页面
 */

public class ChatActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    private String title;
    private String targetId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (getIntent().getData() != null) {
            title = getIntent().getData().getQueryParameter("title");
            targetId = getIntent().getData().getQueryParameter("targetId");
        }
        ImmersionBar.with(this).statusBarColor(R.color.app_theme_color).statusBarDarkFont(false).init();
        titleBar.setTitle(title);
        if ("在线客服".equals(title)) {//设置单聊隐藏详情按钮
            titleBar.setRightVisible(View.GONE);
        } else {
            titleBar.setRightVisible(View.VISIBLE);
        }
        titleBar.setRightAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartIntentManager.startGroupChatDetailsActivity(that, targetId);
            }
        });
        RongExtension rongExtension = findViewById(R.id.rc_extension);
        rongExtension.setInputBarStyle(InputBar.Style.STYLE_SWITCH_CONTAINER_EXTENSION);
        // Removes the plugin at index 1 of the current list, so at least two plugins must be
        // registered.
        rongExtension.removePlugin(rongExtension.getPluginModules().get(1));
        rongExtension.setBackgroundColor(Color.parseColor("#ffffff"));
    }
}
