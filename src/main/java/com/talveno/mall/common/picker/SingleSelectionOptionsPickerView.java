/*
 * Wraps a one-wheel picker over a list of any type T, shown inside the Activity's content view.
 * The title and start position are read while building, so set them before getOptionsPickerView.
 * Confirming stores the chosen index and passes it to the optional listener, so building again
 * reopens at that item. Cancelling leaves everything as it was.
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
import com.talveno.mall.common.picker.listener.OnSingleSelectionListener;

import java.util.List;

/**
 * 通用的一个滚动的单项的pickerView选择控件控制类 泛型T表示要显示的对象
 */
public class SingleSelectionOptionsPickerView<T> {

    private String title;
    /**
     * Index into dataList; zero by default, the first item.
     */
    private int selectPosition;
    /**
     * A field rather than a local so the button handlers can reach the picker; build() assigns it
     * before any click.
     */
    private OptionsPickerView<T> optionsPickerView;
    private OnSingleSelectionListener singleSelectionListener; // 滚动的选择监听

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setSingleSelectionListener(OnSingleSelectionListener singleSelectionListener) {
        this.singleSelectionListener = singleSelectionListener;
    }

    /**
     * 获取单选的pickerView
     * @param context : context 用于控件的构造
     * @param activity : activity  用于获取window
     * @param dataList : 要显示的数据的List
     * @return : 单选的OptionsPickerView
     */
    public OptionsPickerView<T> getOptionsPickerView(Context context, Activity activity, List<T> dataList) {
        optionsPickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only the first wheel exists, so options2 and options3 are ignored; confirming
                // the fourth item stores 3 and calls selectionPosition(3).
                selectPosition = options1;
                if (singleSelectionListener != null) {
                    singleSelectionListener.selectionPosition(options1);
                }
            }
        })
        .setLayoutRes(R.layout.layout_single_selection_picker_view, new CustomListener() {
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
                        optionsPickerView.dismiss();
                    }
                });
                tv_config.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData sends the current wheel index to the OnOptionsSelectListener
                        // above before hiding; cancel hides the picker without it.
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
        .setSelectOptions(selectPosition)
        .isDialog(false)
        .isRestoreItem(true)
        .setDecorView(activity.getWindow().getDecorView().findViewById(android.R.id.content))
        .build();
        // The list is attached after build(), and the library decides how each element of T is
        // displayed.
        optionsPickerView.setPicker(dataList);
        return optionsPickerView;
    }

}
