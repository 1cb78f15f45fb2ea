/*
 * Builds a year-month-day picker for a birth date, limited from the first day of 1940 through the
 * current date and opened at selectDate. The title, initial date and listener are read while
 * building, so their setters must come before getTimePickerView. Confirming formats the chosen
 * date as yyyy-MM-dd and hands that string to the optional listener; cancelling only hides the
 * picker.
 */
package com.talveno.mall.common.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.talveno.mall.R;
import com.talveno.mall.common.picker.listener.OnDateSelectionListener;
import com.talveno.mall.common.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 生日 年 月 日 选择
 */
public class BirthdaySelectionOptionsPickerView {

    private String title;
    private Calendar selectDate;
    /**
     * Held in a field so the button handlers can reach the picker; it is assigned before any click
     * can occur.
     */
    private TimePickerView timePickerView;
    private OnDateSelectionListener dateSelectionListener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelectDate(Calendar selectDate) {
        this.selectDate = selectDate;
    }

    public void setDateSelectionListener(OnDateSelectionListener dateSelectionListener) {
        this.dateSelectionListener = dateSelectionListener;
    }

    /**
     * 获取生日年 月 日 选择的的pickerView
     * @param context : context
     * @param activity : activity
     * @return : TimePickerView
     */
    public TimePickerView getTimePickerView(Context context, Activity activity) {
        Calendar startTime = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January, and set() leaves the current time of
        // day in place.
        startTime.set(1940, 0, 1);
        Calendar endTime = Calendar.getInstance();
        // Fresh instances read the current year, month and day, which set() takes back in the same
        // zero-based form, so the range ends today.
        endTime.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DATE));
        timePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (dateSelectionListener != null) {
                   // The format pads month and day to two digits, so a pick in the third month
                   // puts "-03-" in the middle of the string.
                   dateSelectionListener.selectionResult(DateUtils.getStringByFormat(date, "yyyy-MM-dd"));
                }
            }
        }).setLayoutRes(R.layout.layout_date_selection_picker_view, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                TextView tv_config = v.findViewById(R.id.tv_config);
                TextView tv_title = v.findViewById(R.id.tv_title);
                tv_title.setText(title);

                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePickerView.dismiss();
                    }
                });
                tv_config.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData passes the selected date to the OnTimeSelectListener above
                        // before hiding; cancel hides the picker without it.
                        timePickerView.returnData();
                        timePickerView.dismiss();
                    }
                });
            }
        })
        .setType(new boolean[]{true, true, true, false, false, false})
        .setBgColor(Color.parseColor("#ffffff"))
        .setDividerColor(Color.parseColor("#ffffff"))
        .setTextColorCenter(Color.parseColor("#FF394A"))
        .setTextColorOut(Color.parseColor("#999999"))
        .setLineSpacingMultiplier(2f)
        .setContentTextSize(17)
        .setDate(selectDate)
        .setRangDate(startTime, endTime)
        .setLabel("年", "月", "日","", "", "")
        .isCenterLabel(false)
        .isDialog(false)
        .setDecorView(activity.getWindow().getDecorView().findViewById(android.R.id.content))
        .build();
        return timePickerView;
    }

}
