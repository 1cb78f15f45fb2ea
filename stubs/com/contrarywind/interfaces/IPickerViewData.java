// Stand-in for Android-PickerView's item text interface: a wheel shows getPickerViewText() of
// items that implement it, and toString() of any other item.

package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
