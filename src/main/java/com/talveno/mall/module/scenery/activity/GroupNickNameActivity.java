/*
 * Sets up a screen with a title bar and a name input field, giving it a white status bar with dark
 * text; no input is read or saved here.
 */
package com.talveno.mall.module.scenery.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.views.TitleBar;

public class GroupNickNameActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edit_name)
    EditText editName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_nick_name;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }
}
