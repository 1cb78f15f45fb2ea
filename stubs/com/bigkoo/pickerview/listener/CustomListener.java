// Android-PickerView's hook on the picker's own layout, called once it is inflated.

package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
