package com.talveno.mall.module.mine.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One reason the user can pick when applying for after-sale service.
 */
public class AfterSaleReasonListInfo implements IPickerViewData {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String getPickerViewText() {
        return title;
    }
}
