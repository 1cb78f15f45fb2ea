package com.talveno.mall.module.mine.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One courier company the user can pick for a return shipment.
 */
public class CourierCompanyListInfo implements IPickerViewData {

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
