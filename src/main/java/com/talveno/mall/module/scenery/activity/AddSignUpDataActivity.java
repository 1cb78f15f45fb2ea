/*
 * Form screen that collects a name, a sex and a phone number and returns them to the calling
 * screen as an activity result. Sex is picked from a fixed two-entry list, and the chosen index is
 * kept so that reopening the picker preselects it. The confirm button checks the three fields in
 * order, toasts the first one left empty, and otherwise returns RESULT_OK with the extras "name",
 * "sex" and "phone" and closes.
 */
package com.talveno.mall.module.scenery.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.picker.SingleSelectionOptionsPickerView;
import com.talveno.mall.common.picker.listener.OnSingleSelectionListener;
import com.talveno.mall.common.views.TitleBar;

import java.util.Arrays;
import java.util.List;

/**
 * 类描述：增加报名资料
 */
public class AddSignUpDataActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.edit_phone)
    EditText editPhone;

    //选择性别
    private int selectSexPosition = 0;
    /**
     * Fixed picker options; selectSexPosition indexes into this list, and the chosen label is what
     * gets shown and returned.
     */
    private List<String> sexList = Arrays.asList("男", "女");

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_up_data;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        initUI();
    }

    private void initUI() {
        titleBar.setTitle("添加资料");
    }

    @OnClick({R.id.layout_sex, R.id.tv_determine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_sex:
                // A new picker is built on each tap, so the title and preselected position are set
                // every time.
                SingleSelectionOptionsPickerView<String> selectionOptionsPickerView = new SingleSelectionOptionsPickerView<>();
                selectionOptionsPickerView.setTitle("选择性别");
                selectionOptionsPickerView.setSelectPosition(selectSexPosition);
                selectionOptionsPickerView.getOptionsPickerView(that, this, sexList).show();
                // On selection, both the index (for the next preselect) and the visible label are
                // updated.
                selectionOptionsPickerView.setSingleSelectionListener(new OnSingleSelectionListener() {
                    @Override
                    public void selectionPosition(int position) {
                        selectSexPosition = position;
                        tvSex.setText(sexList.get(position));
                    }
                });
                break;
            case R.id.tv_determine:
                // Only emptiness is checked, in the order name, sex, phone; only the first empty
                // field gets a toast.
                if (TextUtils.isEmpty(editName.getText().toString())) {
                    ToastUtils.showShort("请填写姓名");
                } else if (TextUtils.isEmpty(tvSex.getText().toString())) {
                    ToastUtils.showShort("请选择性别");
                } else if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    ToastUtils.showShort("请填写手机号码");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("name", editName.getText().toString());
                    // The sex is returned as the displayed label text, not as its index in
                    // sexList.
                    intent.putExtra("sex", tvSex.getText().toString());
                    intent.putExtra("phone", editPhone.getText().toString());
                    // The three extras reach the caller only through this OK result; backing out
                    // without confirming returns none of them.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

}
