/*
 * Callback that receives three selected indices, one per picker level.
 */
package com.talveno.mall.common.picker.listener;

public interface OnAreaSelectionListener {
    //选中回调
    void selectionPosition(int privonceIndex, int cityIndex, int countyIndex);

}
