/*
 * First step of a sign-up flow: collects name, sex and phone for the item in the "id" extra and
 * hands them to the second step. Sex comes from a single-choice picker over two options. Next
 * checks that name, sex and phone are non-empty, in that order, and stops with a toast at the
 * first empty field.
 */
package com.talveno.mall.module.scenery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.picker.SingleSelectionOptionsPickerView;
import com.talveno.mall.common.picker.listener.OnSingleSelectionListener;
import com.talveno.mall.common.views.TitleBar;

import java.util.Arrays;
import java.util.List;

public class SignUpFirstStepActivity extends BaseAppCompatActivity {

    /***
     *  step 1
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.edit_phone)
    EditText editPhone;

    private String id;
    /**
     * Index into sexList of the last picked option, used to preselect the picker when it is opened
     * again; tvSex is only set from the picker in this class.
     */
    private int selectSexPosition = 0;
    /**
     * Picker options; the chosen text, not its index, is what gets sent to the second step.
     */
    private List<String> sexList = Arrays.asList("男", "女");

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_up_first_step;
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

    }

    @OnClick({R.id.layout_sex, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_sex:

                // Hides the soft keyboard that a text field may have left open before the picker
                // is shown.
                KeyboardUtils.hideSoftInput(that);

                SingleSelectionOptionsPickerView<String> selectionOptionsPickerView = new SingleSelectionOptionsPickerView<>();
                selectionOptionsPickerView.setTitle("选择性别");
                selectionOptionsPickerView.setSelectPosition(selectSexPosition);
                selectionOptionsPickerView.getOptionsPickerView(that, this, sexList).show();
                selectionOptionsPickerView.setSingleSelectionListener(new OnSingleSelectionListener() {
                    @Override
                    public void selectionPosition(int position) {
                        // Keeps the index for the next opening of the picker and shows the chosen
                        // text, which the sex check under next reads.
                        selectSexPosition = position;
                        tvSex.setText(sexList.get(position));
                    }
                });
                break;
            case R.id.tv_next:

                // Each check returns at once, so only the first empty field is reported.
                if (TextUtils.isEmpty(editName.getText().toString())) {

                    ToastUtils.showShort("请填写姓名");
                    return;
                }

                if (TextUtils.isEmpty(tvSex.getText().toString())) {

                    ToastUtils.showShort("请选择性别");
                    return;
                }

                if (TextUtils.isEmpty(editPhone.getText().toString())) {

                    ToastUtils.showShort("请填写手机号码");
                    return;
                }

                // Passes the id and the three texts exactly as entered; this screen checks only
                // that they are non-empty, not their format.
                StartIntentManager.startSignUpSecondStepActivity(
                        that,
                        id,
                        editName.getText().toString(),
                        tvSex.getText().toString(),
                        editPhone.getText().toString()
                );

                break;
        }
    }
}
