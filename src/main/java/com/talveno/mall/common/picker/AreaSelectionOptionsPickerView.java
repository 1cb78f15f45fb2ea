/*
 * Builds a three-level linked province, city and district picker inside the Activity's content
 * view. The remembered positions and title are read while building, so setters must come before
 * getOptionsPickerView. Confirming copies the chosen indices back into those fields and forwards
 * them to the optional listener, so building again reopens at the last confirmed choice.
 * Cancelling changes nothing.
 */
package com.talveno.mall.common.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.talveno.mall.R;
import com.talveno.mall.common.picker.bean.AreaInfo;
import com.talveno.mall.common.picker.listener.OnAreaSelectionListener;

import java.util.List;

/**
 * 省 市 区 选择
 */
public class AreaSelectionOptionsPickerView {

    private String title;
    private OptionsPickerView optionsPickerView;
    /**
     * Start indices for the three wheels; zero by default, meaning the first entry of each list.
     */
    private int selectProvincePosition;
    private int selectCityPosition;
    private int selectAreaPosition;
    private OnAreaSelectionListener onAreaSelectionListener; // 滚动的选择监听

    private Context context;
    private Activity activity;

    /**
     * The Context builds the picker, and the Activity supplies the content view it is attached to.
     */
    public AreaSelectionOptionsPickerView(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelectProvincePosition(int selectProvincePosition) {
        this.selectProvincePosition = selectProvincePosition;
    }

    public void setSelectCityPosition(int selectCityPosition) {
        this.selectCityPosition = selectCityPosition;
    }

    public void setSelectAreaPosition(int selectAreaPosition) {
        this.selectAreaPosition = selectAreaPosition;
    }

    public void setOnAreaSelectionListener(OnAreaSelectionListener onAreaSelectionListener) {
        this.onAreaSelectionListener = onAreaSelectionListener;
    }

    /**
     * 获取省市区选择的pickerView
     * @param optionsOneItems : 省份信息的List
     * @param optionsTwoItems : 城市信息的List<List<AreaInfo.CityBean>>
     * @param optionsThreeItems : 区县信息的List<List<List<AreaInfo.AreaBean>>>
     * @return : OptionsPickerView
     */
    public OptionsPickerView getOptionsPickerView(List<AreaInfo.ProvBean> optionsOneItems,
                                                  List<List<AreaInfo.CityBean>> optionsTwoItems,
                                                  List<List<List<AreaInfo.AreaBean>>> optionsThreeItems ) {
        // Confirming wheel positions (2, 0, 1), the third province with its first city and second
        // district, stores all three and calls selectionPosition(2, 0, 1).
        optionsPickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                selectProvincePosition = options1;
                selectCityPosition = options2;
                selectAreaPosition = options3;
                if (onAreaSelectionListener != null) {
                    onAreaSelectionListener.selectionPosition(options1, options2, options3);
                }
            }
        }).setLayoutRes(R.layout.layout_area_selection_picker_view, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                TextView tv_config = v.findViewById(R.id.tv_config);
                TextView tv_title = v.findViewById(R.id.tv_title);
                // Read when the library lays out this view, so a later setTitle does not change
                // text already set.
                tv_title.setText(title);

                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refers to the field rather than a local; build() has assigned it before
                        // any button can be clicked.
                        optionsPickerView.dismiss();
                    }
                });
                tv_config.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData passes the current wheel positions to the
                        // OnOptionsSelectListener above before the picker is hidden. The cancel
                        // button hides it without that step.
                        optionsPickerView.returnData();
                        optionsPickerView.dismiss();
                    }
                });
            }
        })
        .setBgColor(Color.parseColor("#ffffff"))
        .setDividerColor(Color.parseColor("#ffffff"))
        .setTextColorCenter(Color.parseColor("#FF394A"))
        .setTextColorOut(Color.parseColor("#999999"))
        .setLineSpacingMultiplier(2f)
        .setContentTextSize(17)
        .setSelectOptions(selectProvincePosition, selectCityPosition, selectAreaPosition)
        .isDialog(false)
        .isRestoreItem(true)
        .setDecorView(activity.getWindow().getDecorView().findViewById(android.R.id.content))
        .build();
        // The second list holds cities per province and the third holds districts per city per
        // province, so index i, then j, lines up with the first and second wheels.
        optionsPickerView.setPicker(optionsOneItems, optionsTwoItems, optionsThreeItems);
        return optionsPickerView;
    }


}
