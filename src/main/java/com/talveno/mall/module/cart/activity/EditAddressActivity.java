/*
 * Edits an existing saved address and submits it to the server. initViews reads the
 * AddressListInfo "info" extra, fills the form from it and registers the title bar save action.
 * initData then loads the bundled area.json and groups it into three index-aligned levels for the
 * region picker: provinces, the cities of each province, and the districts of each city. Picking a
 * region stores the chosen positions and the province, city and district ids that the save action
 * sends. On a status of 1 the screen posts an address refresh event and finishes.
 */
package com.talveno.mall.module.cart.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.helper.JsonDealWith;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.picker.AreaSelectionOptionsPickerView;
import com.talveno.mall.common.picker.bean.AreaInfo;
import com.talveno.mall.common.picker.listener.OnAreaSelectionListener;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.cart.bean.AddressListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * describe 编辑地址界面
 */
public class EditAddressActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.tv_positioning)
    TextView tvPositioning;
    @BindView(R.id.edit_address)
    EditText editAddress;
    @BindView(R.id.check_box_setting_default_address)
    CheckBox checkBoxSettingDefaultAddress;

    /**
     * Address being edited; when null the form stays empty and the save action does nothing.
     */
    private AddressListInfo info;

    /**
     * Picker positions from the last selection, so reopening the picker starts there; 0 means the
     * first entry of each level.
     */
    private int selectCityPosition = 0;
    private int selectAreaPosition = 0;
    private int selectProvincePosition = 0;

    /**
     * Region ids sent on save; they start from the edited address and are replaced when the user
     * picks a region.
     */
    private String provinceId;
    private String cityId;
    private String districtId;

    /**
     * optionsTwoItems.get(i) holds the cities of province i, and optionsThreeItems.get(i).get(j)
     * holds the districts of city j in that province, so all three lists must stay index-aligned.
     */
    private List<AreaInfo.ProvBean> optionsOneItems = new ArrayList<>();
    private List<List<AreaInfo.CityBean>> optionsTwoItems = new ArrayList<>();
    private List<List<List<AreaInfo.AreaBean>>> optionsThreeItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            info = (AddressListInfo) intent.getSerializableExtra("info");
        }
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        initUI();

        // Fills the picker lists that the layout_positioning click reads.
        initData();
    }

    private void initUI() {
        if (info != null) {
            provinceId = info.getProvince();
            cityId = info.getCity();
            districtId = info.getDistrict();

            editName.setText(info.getReal_name());
            editPhone.setText(info.getMobile());
            editAddress.setText(info.getAddress());
            tvPositioning.setText(info.getCity_title());
            // Any is_default value other than "0", such as "1", checks the box.
            checkBoxSettingDefaultAddress.setChecked(!info.getIs_default().equals("0"));
        }

        titleBar.setRightAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no address passed in, tapping save does nothing; this screen only edits.
                if (info != null) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("real_name", editName.getText().toString());
                    hashMap.put("mobile", editPhone.getText().toString());
                    hashMap.put("province", provinceId);
                    hashMap.put("city", cityId);
                    hashMap.put("district", districtId);
                    hashMap.put("address", editAddress.getText().toString());
                    // The default flag is sent as the integer 1 or 0, while it is read back as a
                    // string.
                    hashMap.put("is_default", checkBoxSettingDefaultAddress.isChecked() ? 1 : 0);
                    hashMap.put("id", info.getId());
                    // Coordinates are passed through unchanged from the original address, because
                    // nothing here edits them.
                    hashMap.put("map_lng", info.getMap_lng());
                    hashMap.put("map_lat", info.getMap_lat());
                    // The uid and password from the stored login info identify the user in the
                    // request.
                    hashMap.put("uid", AppConfig.getLoginInfo().getId());
                    hashMap.put("password", AppConfig.getLoginInfo().getPassword());

                    HttpApi.Instance()
                            .getApiService()
                            .addAndEditAddress(hashMap)
                            .compose(RxSchedulers.<BaseBean<String>>transformer())
                            .compose(EditAddressActivity.this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean<String>>(EditAddressActivity.this.that, true) {
                                @Override
                                public void doOnNext(BaseBean<String> result) {
                                    // Status 1 means saved; any other status shows the server
                                    // message and keeps the screen open.
                                    if (result.getStatus() == 1) {
                                        ToastUtils.showShort("保存成功");
                                        // Subscribers to ADD_AND_EDIT_ADDRESS_REFRESH get the
                                        // event and can reload their data.
                                        EventBus.getDefault().post(new MessageEvent(ConstantManager.ADD_AND_EDIT_ADDRESS_REFRESH));
                                        finish();
                                    } else {
                                        ToastUtils.showShort(result.getMsg());
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Groups the flat lists by parent id. For each province, every city whose pid equals the
     * province id is appended, and for each such city, every area whose pid equals the city id is
     * collected. For example, a province with cities B and C gives the entry [B, C] in
     * optionsTwoItems and [areas of B, areas of C] in optionsThreeItems.
     */
    private void initData() {
        AreaInfo areaInfo = getAreaList();
        List<AreaInfo.ProvBean> prov = areaInfo.getProv();
        List<AreaInfo.CityBean> city = areaInfo.getCity();
        List<AreaInfo.AreaBean> area = areaInfo.getArea();

        // The province list is used as is, so province i lines up with entry i of the other two
        // lists.
        optionsOneItems = prov;

        for (int i = 0; i < prov.size(); i++) {
            List<AreaInfo.CityBean> cityList = new ArrayList<>();
            List<List<AreaInfo.AreaBean>> provinceAreaList = new ArrayList<>();
            for (int j = 0; j < city.size(); j++) {
                if (city.get(j).getPid().equals(prov.get(i).getId())) {
                    AreaInfo.CityBean cityBean = city.get(j);
                    cityList.add(cityBean);
                    ArrayList<AreaInfo.AreaBean> cityAreaList = new ArrayList<>();
                    for (int k = 0; k < area.size(); k++) {
                        area.size();
                        if (area.get(k).getPid().equals(city.get(j).getId())) {
                            cityAreaList.add(area.get(k));
                        }
                    }
                    provinceAreaList.add(cityAreaList);
                }
            }
            // One city list and one district list is added per province, even when empty, so the
            // indices stay aligned.
            optionsTwoItems.add(cityList);
            optionsThreeItems.add(provinceAreaList);
        }
    }

    /**
     * Parses the asset text into AreaInfo through JsonDealWith with a Gson TypeToken.
     */
    private AreaInfo getAreaList() {
        String areaJson = readAssetsJson();
        return JsonDealWith.json2Object(areaJson, new TypeToken<AreaInfo>() {
        });
    }

    /**
     * Reads assets/area.json and returns its text, or null if an IOException occurs while reading.
     */
    private String readAssetsJson() {
        AssetManager assetManager = getAssets();
        StringBuilder stringBuilder = new StringBuilder();
        InputStream is = null;
        BufferedReader br = null;
        try {
            is = assetManager.open("area.json");
            br = new BufferedReader(new InputStreamReader(is));
            String str;
            // readLine strips line terminators, so the lines are joined without separators; this
            // is harmless for JSON, where line breaks are only whitespace.
            while ((str = br.readLine()) != null) {
                stringBuilder.append(str);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Closing the BufferedReader also closes the stream it wraps, so the stream is
                // closed directly only when the reader was never created.
                if (br != null) {
                    br.close();
                } else if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }

    @OnClick({R.id.layout_positioning, R.id.layout_setting_default_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_positioning:
                // A new picker is built on each tap and seeded with the last chosen positions.
                AreaSelectionOptionsPickerView areaSelectionOptionsPickerView = new AreaSelectionOptionsPickerView(that, this);
                areaSelectionOptionsPickerView.setTitle("选择省市区");
                areaSelectionOptionsPickerView.setSelectProvincePosition(selectProvincePosition);
                areaSelectionOptionsPickerView.setSelectCityPosition(selectCityPosition);
                areaSelectionOptionsPickerView.setSelectAreaPosition(selectAreaPosition);
                areaSelectionOptionsPickerView.getOptionsPickerView(optionsOneItems, optionsTwoItems, optionsThreeItems).show();
                areaSelectionOptionsPickerView.setOnAreaSelectionListener(new OnAreaSelectionListener() {
                    @Override
                    public void selectionPosition(int selectPositionOne, int selectPositionTwo, int selectPositionThree) {
                        selectProvincePosition = selectPositionOne;
                        selectCityPosition = selectPositionTwo;
                        selectAreaPosition = selectPositionThree;

                        // The ids are resolved with the same three positions that index each
                        // nested list.
                        provinceId = optionsOneItems.get(selectPositionOne).getId();
                        cityId = optionsTwoItems.get(selectPositionOne).get(selectPositionTwo).getId();
                        districtId = optionsThreeItems.get(selectPositionOne).get(selectPositionTwo).get(selectPositionThree).getId();

                        // The label joins the province, city and district titles with no
                        // separator.
                        tvPositioning.setText(optionsOneItems.get(selectPositionOne).getTitle() +
                                optionsTwoItems.get(selectPositionOne).get(selectPositionTwo).getTitle() +
                                optionsThreeItems.get(selectPositionOne).get(selectPositionTwo).get(selectPositionThree).getTitle());
                    }
                });
                break;
            case R.id.layout_setting_default_address:
                // Tapping the whole row toggles the checkbox.
                checkBoxSettingDefaultAddress.toggle();
                break;
        }
    }
}
