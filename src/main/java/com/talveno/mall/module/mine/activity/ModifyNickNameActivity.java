/*
 * Edits a nickname and hands it back to the caller with no network call. The "name" extra
 * pre-fills the field, and the title bar's right action returns the trimmed text as the
 * "nick_name" extra with RESULT_OK.
 */
package com.talveno.mall.module.mine.activity;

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
import com.talveno.mall.common.views.TitleBar;

/**
 * Description：修改昵称
 */
public class ModifyNickNameActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edit_nick_name)
    EditText editNickName;

    private String name;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_nick_name;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            name = intent.getStringExtra("name");
        }
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        initUI();
    }

    private void initUI() {
        if (!TextUtils.isEmpty(name)) {
            editNickName.setText(name);
            // Places the cursor after the existing text so typing continues at the end.
            editNickName.setSelection(name.length());
        }
        titleBar.setRightAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tvName = editNickName.getText().toString().trim();
                // A blank or spaces-only entry keeps the screen open with a prompt. Leaving with
                // back sets no result, so the caller receives RESULT_CANCELED.
                if (TextUtils.isEmpty(tvName)) {
                    ToastUtils.showShort("请输入昵称！");
                    return;
                }
                Intent mIntent = new Intent();
                mIntent.putExtra("nick_name", tvName);
                // The caller reads "nick_name" from the result intent; nothing is saved on this
                // screen.
                ModifyNickNameActivity.this.setResult(RESULT_OK, mIntent);
                finish();
            }
        });
    }
}
