/*
 * Second step of signing up for a scenery activity: it shows the activity's details and a list of
 * entrants, keeps the amount to pay in step with the entrant count, and hands the list on to the
 * payment step. The activity id and the first entrant arrive as intent extras. loadData fetches
 * the details, and only a successful response lets setDataInfo fill the views and add that first
 * entrant. Adding and editing happen on other screens whose results come back in onActivityResult,
 * while deleting happens in place. signUpDataInfoList is the one list that the adapter, the price
 * and the outgoing JSON all read.
 */
package com.talveno.mall.module.scenery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.utils.AmountUtils;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.scenery.adapter.SignUpDataListAdapter;
import com.talveno.mall.module.scenery.bean.ActivitySignUpDataInfo;
import com.talveno.mall.module.scenery.bean.SceneryDetailsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class SignUpSecondStepActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_cutoff_time)
    TextView tvCutoffTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_participate_number)
    TextView tvParticipateNumber;
    @BindView(R.id.tv_sign_up_number)
    TextView tvSignUpNumber;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_add_information)
    TextView tvAddInformation;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;

    /**
     * Activity details from the server. They stay null until loadData succeeds, and every price
     * update checks them first, so adds or deletes made before then leave the pay amount
     * unchanged.
     */
    private SceneryDetailsInfo info;
    private SignUpDataListAdapter listAdapter;
    /**
     * Position of the entrant being edited. It is set when that entrant's edit button is tapped
     * and read when the edit result arrives, to find the entry to replace.
     */
    private int editIndex = 0;
    /**
     * Name, sex and phone of the first entrant, as passed in by the previous step.
     */
    private String name;
    private String sex;
    private String phone;
    private String id;
    /**
     * Entrants in display order. The adapter is given this same list, its size is the count that
     * is charged, and it is serialized as the sign-up data.
     */
    private List<ActivitySignUpDataInfo> signUpDataInfoList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_up_second_step;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            name = intent.getStringExtra("name");
            sex = intent.getStringExtra("sex");
            phone = intent.getStringExtra("phone");
        }
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        // The details response is handled by setDataInfo, which needs listAdapter, so
        // initRecyclerView must have created the adapter by the time that response is handled.
        loadData();
        initRecyclerView();
    }

    private void loadData() {
        HttpApi.Instance().getApiService()
                .getSceneryDetails(id, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(this.<BaseBean<SceneryDetailsInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<SceneryDetailsInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<SceneryDetailsInfo> result) {
                        // Status 1 marks success. Any other status only shows the server message,
                        // so the detail views stay empty and no entrant is listed.
                        if (result.getStatus() == 1) {
                            //成功
                            info = result.getData();
                            setDataInfo();
                        } else {
                            //错误提示
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void setDataInfo() {
        if (info != null) {
            SceneryDetailsInfo.ResBean bean = info.getRes();
            if (bean != null) {
                Glide.with(that).load(bean.getImage())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivCover);
                tvTitle.setText(bean.getTitle());
                tvStartTime.setText(bean.getStart_time());
                tvEndTime.setText(bean.getEnd_time());
                tvCutoffTime.setText(bean.getDeadline());
                // The address is city, district and street joined by single spaces.
                tvAddress.setText(bean.getCity() + " " + bean.getDistrict() + " " + bean.getAddress());
                tvParticipateNumber.setText(bean.getNumber_limit() + "人");
                tvSignUpNumber.setText(bean.getNumber_register() + "人");
                // The unit price is shown with a currency sign. The amount to pay starts as the
                // bare fee because the list holds one entrant at this point.
                tvPrice.setText("￥" + bean.getFee());
                tvPayPrice.setText(bean.getFee());
            }

            // The first entrant is added only here, after the details arrive, so the list stays
            // empty if the request fails.
            ActivitySignUpDataInfo data = new ActivitySignUpDataInfo(name, sex, phone);
            signUpDataInfoList.add(data);
            listAdapter.setNewData(signUpDataInfoList);
        }
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        listAdapter = new SignUpDataListAdapter(R.layout.item_sign_up_data_list);
        recyclerView.setAdapter(listAdapter);

        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Edit opens another screen with the entrant's current values and remembers the
                // position. The change is applied later in onActivityResult.
                if (view.getId() == R.id.item_edit) {
                    //编辑
                    editIndex = position;
                    StartIntentManager.startEditSignUpDataActivity(that,
                            signUpDataInfoList.get(position).getUsername(),
                            signUpDataInfoList.get(position).getSex(),
                            signUpDataInfoList.get(position).getPhone());
                } else if (view.getId() == R.id.item_delete) {
                    //删除
                    signUpDataInfoList.remove(position);
                    // After the removal, the pay amount is recomputed from the fee and the
                    // remaining count, both passed as strings to AmountUtils.moneyMul. For
                    // example, with fee 30 and three entrants, deleting one passes "30" and "2".
                    listAdapter.notifyDataSetChanged();
                    if (info != null && info.getRes() != null) {
                        tvPayPrice.setText(AmountUtils.moneyMul(info.getRes().getFee(), String.valueOf(signUpDataInfoList.size())));
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_add_information, R.id.tv_keep_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_information://+1
                StartIntentManager.startAddSignUpDataActivity(that);
                break;
            case R.id.tv_keep_pay://保存并支付
                // The list goes on as a JSON array of entrant objects, along with its size and the
                // pay amount exactly as displayed. The next step therefore receives the amount
                // shown here rather than recomputing it.
                String json = new Gson().toJson(signUpDataInfoList);
                StartIntentManager.startSignUpThirdStepActivity(that, id, signUpDataInfoList.size(), json, tvPayPrice.getText().toString());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Request code 1 is handled as a new entrant and 2 as an edit. Any other code, or a
            // result other than RESULT_OK, changes nothing here.
            if (requestCode == 1) {
                //新增
                if (data != null) {
                    // These locals hide the fields of the same names, so the first entrant's
                    // stored values are left as they were.
                    String name = data.getStringExtra("name");
                    String sex = data.getStringExtra("sex");
                    String phone = data.getStringExtra("phone");

                    ActivitySignUpDataInfo signUpData = new ActivitySignUpDataInfo(name, sex, phone);
                    signUpDataInfoList.add(signUpData);
                    listAdapter.setNewData(signUpDataInfoList);
                    // Adding raises the count, so the pay amount is recomputed as on delete. For
                    // example, fee 30 with a second entrant passes "30" and "2".
                    if (info != null && info.getRes() != null) {
                        tvPayPrice.setText(AmountUtils.moneyMul(info.getRes().getFee(), String.valueOf(signUpDataInfoList.size())));
                    }
                }
            } else if (requestCode == 2) {
                //编辑
                if (data != null) {
                    String name = data.getStringExtra("name");
                    String sex = data.getStringExtra("sex");
                    String phone = data.getStringExtra("phone");

                    ActivitySignUpDataInfo signUpData = new ActivitySignUpDataInfo(name, sex, phone);
                    // Replaces the entry at editIndex. The count does not change, so the pay
                    // amount is left alone.
                    signUpDataInfoList.set(editIndex, signUpData);
                    listAdapter.setNewData(signUpDataInfoList);
                }
            }
        }
        // The superclass call runs for every result, whether handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
