/*
 * Lets the user fill in invoice title details and submit them through setInvoice. Intent extras
 * prefill the form. A type of "1" selects a company title and shows companyName; any other
 * non-empty type selects a personal title and shows name. A ticketType of "1" selects detail, and
 * any other non-empty value selects category. The radio listeners keep type and ticketType in step
 * with the user's choice, and the confirm button sends them along with the title text. The bottom
 * bar is hidden while the soft keyboard is open, and on a status of 1 the screen posts
 * INVOICE_LIST_REFRESH and finishes.
 */
package com.talveno.mall.module.cart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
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

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * describe 电子发票
 */
public class ElectronicInvoiceActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edit_invoice_head_text)
    EditText editInvoiceHeadText;
    @BindView(R.id.edit_invoice_tax_number)
    EditText editInvoiceTaxNumber;
    @BindView(R.id.radio_group_title)
    RadioGroup radioGroupTitle;
    @BindView(R.id.radio_group_content)
    RadioGroup radioGroupContent;
    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;
    @BindView(R.id.radio_btn_person)
    RadioButton radioBtnPerson;
    @BindView(R.id.radio_btn_company)
    RadioButton radioBtnCompany;
    @BindView(R.id.radio_btn_detail)
    RadioButton radioBtnDetail;
    @BindView(R.id.radio_btn_category)
    RadioButton radioBtnCategory;

    /**
     * Id of the invoice record; it is sent as an empty string when no extra was given.
     */
    private String id;
    /**
     * "1" for a company title and "2" for a personal one once the user picks; it stays null if
     * there was no extra and no pick, and then the title goes under name.
     */
    private String type;
    private String name;
    /**
     * "1" for detail, "2" for category; it stays null until it is set by an extra or by a pick.
     */
    private String ticketType;
    private String orgCode;
    private String companyName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_electronic_invoice;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            type = intent.getStringExtra("type");
            name = intent.getStringExtra("name");
            companyName = intent.getStringExtra("companyName");
            orgCode = intent.getStringExtra("orgCode");
            ticketType = intent.getStringExtra("ticketType");
        }
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        initUI();
    }

    private void initUI() {
        // A null or empty type leaves both title buttons as the layout defines them.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("1")) {
                // The radio listeners are registered further down, so these setChecked calls do
                // not overwrite type or ticketType.
                radioBtnCompany.setChecked(true);
            } else {
                radioBtnPerson.setChecked(true);
            }
        }
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("1")) {
                editInvoiceHeadText.setText(companyName);
            } else {
                editInvoiceHeadText.setText(name);
            }
        }
        if (!TextUtils.isEmpty(orgCode)) {
            editInvoiceTaxNumber.setText(orgCode);
        }
        if (!TextUtils.isEmpty(ticketType)) {
            if (ticketType.equals("1")) {
                radioBtnDetail.setChecked(true);
            } else {
                radioBtnCategory.setChecked(true);
            }
        }

        // A height above 0 means the keyboard is showing. The bottom layout is hidden then and
        // shown again 200 ms after the keyboard closes.
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                if (height > 0) {
                    layoutBottom.setVisibility(View.GONE);
                } else {
                    Flowable.timer(200L, TimeUnit.MILLISECONDS)
                            .compose(RxSchedulers.<Long>transformer())
                            .subscribe(new BaseSubscriber<Long>() {
                                @Override
                                public void doOnNext(Long result) {
                                    layoutBottom.setVisibility(View.VISIBLE);
                                }
                            });
                }
            }
        });

        // Maps the checked title button to type: company is "1", person is "2".
        radioGroupTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_btn_person:
                        type = "2";
                        break;
                    case R.id.radio_btn_company:
                        type = "1";
                        break;
                }
            }
        });

        radioGroupContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_btn_detail:
                        ticketType = "1";
                        break;
                    case R.id.radio_btn_category:
                        ticketType = "2";
                        break;
                }
            }
        });
    }

    @OnClick(R.id.btn_determine)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_determine:
                // Only the title text is required; the tax number may be empty and is then sent as
                // "".
                if (TextUtils.isEmpty(editInvoiceHeadText.getText().toString())) {
                    ToastUtils.showShort("请输入抬头名称");
                    return;
                }
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("uid", AppConfig.getLoginInfo().getId());
                hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                hashMap.put("type", type);
                // The same text field goes under company_name when type is "1" and under name
                // otherwise, including when type is null.
                if ("1".equals(type)) {
                    hashMap.put("company_name", editInvoiceHeadText.getText().toString());
                } else {
                    hashMap.put("name", editInvoiceHeadText.getText().toString());
                }
                hashMap.put("org_code", editInvoiceTaxNumber.getText().toString());
                // A null id becomes "", e.g. when no id extra was passed.
                hashMap.put("id", id == null ? "" : id);
                hashMap.put("ticket_type", ticketType);
                HttpApi.Instance()
                        .getApiService()
                        .setInvoice(hashMap)
                        .compose(RxSchedulers.<BaseBean<String>>transformer())
                        .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                // On success, the server message is shown as well before the list
                                // refresh event is posted and the screen closes.
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort(result.getMsg());
                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.INVOICE_LIST_REFRESH));
                                    finish();
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
        }
    }
}
