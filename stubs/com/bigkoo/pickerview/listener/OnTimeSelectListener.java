// Android-PickerView's date result listener (stand-in package, see TimePickerView).

package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
