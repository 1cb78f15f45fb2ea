/*
 * Edits sign-up details (name, sex and phone) passed in as intent extras and returns them to the
 * caller. initViews reads the extras and initUI prefills the fields. The sex row opens a
 * single-choice picker over a fixed two-item list, and the confirm button checks the fields and
 * sends the values back with RESULT_OK.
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
 * 编辑报名资料
 */
public class EditSignUpDataActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.edit_phone)
    EditText editPhone;

    private String name, sex, phone;

    /**
     * Index in sexList where the picker opens; it starts at 0 and changes with each pick, and it
     * is not derived from the incoming sex text.
     */
    private int selectSexPosition = 0;
    private List<String> sexList = Arrays.asList("男", "女");

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_up_data;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (getIntent() != null) {
            name = getIntent().getStringExtra("name");
            sex = getIntent().getStringExtra("sex");
            phone = getIntent().getStringExtra("phone");
        }
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        initUI();
    }

    private void initUI() {
        titleBar.setTitle("编辑资料");
        editName.setText(name);
        tvSex.setText(sex);
        editPhone.setText(phone);
    }

    @OnClick({R.id.tv_determine, R.id.layout_sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_determine://确定
                // Every field is required: the first empty one shows a toast and returns, so no
                // result is set and the page stays open.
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
                // The result uses the same "name", "sex" and "phone" keys that were read on entry,
                // so the caller reads it back with the keys it sent.
                Intent intent = new Intent();
                intent.putExtra("name", editName.getText().toString());
                intent.putExtra("sex", tvSex.getText().toString());
                intent.putExtra("phone", editPhone.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.layout_sex://选择性别
                SingleSelectionOptionsPickerView<String> pickerView = new SingleSelectionOptionsPickerView<>();
                pickerView.setTitle("选择性别");
                pickerView.setSelectPosition(selectSexPosition);
                pickerView.getOptionsPickerView(that, this, sexList).show();
                // The listener is attached after show(); a pick updates both the stored index and
                // the shown text, e.g. position 1 shows 女.
                pickerView.setSingleSelectionListener(new OnSingleSelectionListener() {
                    @Override
                    public void selectionPosition(int position) {
                        selectSexPosition = position;
                        tvSex.setText(sexList.get(position));
                    }
                });
                break;
        }
    }
}
