// Android-PickerView's options result listener (stand-in package, see OptionsPickerView).

package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
