/*
 * Callback that receives the one picked position as an index.
 */
package com.talveno.mall.common.picker.listener;

public interface OnSingleSelectionListener {

    void selectionPosition(int position);
}
