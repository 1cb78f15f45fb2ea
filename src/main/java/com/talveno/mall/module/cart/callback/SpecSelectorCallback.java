package com.talveno.mall.module.cart.callback;

//规格选择器回调
public interface SpecSelectorCallback {

    //当有选择操作时，调用
    void onSpecSelect(int formatGroupIndex, int formatIndex);
}
