/*
 * Callback that receives the picked date as a single string.
 */
package com.talveno.mall.common.picker.listener;

public interface OnDateSelectionListener {
    void selectionResult(String date);
}
