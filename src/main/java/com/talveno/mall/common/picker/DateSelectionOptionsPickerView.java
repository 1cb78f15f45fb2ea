/*
 * Builds a year-month-day picker whose earliest selectable date is today, opened at selectDate.
 * The title, initial date and listener are read while building, so their setters go first.
 * Confirming formats the chosen date as yyyy-MM-dd for the optional listener; cancelling only
 * hides the picker.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期的选择  年 月  日 只写了年月日的选择
 */
public class DateSelectionOptionsPickerView {

    private String title;
    private Calendar selectDate;
    /**
     * Kept in a field because the button handlers refer to it; build() assigns it before any
     * button can be clicked.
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
     * 获取日期年 月 日 选择的的pickerView
     * @param context : context
     * @param activity : activity
     * @return : TimePickerView
     */
    public TimePickerView getTimePickerView(Context context, Activity activity) {
        Calendar startTime = Calendar.getInstance();
        //获取当前时间 yyyy,MM,dd 形式的
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy,MM,dd");
        // Today is formatted as zero-padded year, month and day separated by commas, then split
        // into three strings.
        String result = sdf.format(System.currentTimeMillis());
        String[] split = result.split(",");
        // The formatted month counts from 1 while Calendar counts from 0, so a month part of "03"
        // is set as 2, the third month in Calendar's numbering. The current time of day stays in
        // place.
        startTime.set(Integer.parseInt(split[0]),Integer.parseInt(split[1])-1,Integer.parseInt(split[2]));
        Calendar endTime = Calendar.getInstance();
        endTime.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        timePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (dateSelectionListener != null) {
                    // Month and day come out zero-padded, so with a four-digit year the listener
                    // always gets ten characters.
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
                        // Cancelling hides the picker without calling the select listener.
                        timePickerView.dismiss();
                    }
                });
                tv_config.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData delivers the current wheel date to the OnTimeSelectListener
                        // above, and then the picker is hidden.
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
