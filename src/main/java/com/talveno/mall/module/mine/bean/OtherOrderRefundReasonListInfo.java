/*
 * Holds a selectable reason with an id and a title.
 */
package com.talveno.mall.module.mine.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One refund reason the user can pick.
 */
public class OtherOrderRefundReasonListInfo implements IPickerViewData {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The picker label is the title; a null title gives a null label.
     */
    @Override
    public String getPickerViewText() {
        return title;
    }
}
