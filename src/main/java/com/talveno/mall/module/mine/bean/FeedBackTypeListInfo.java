package com.talveno.mall.module.mine.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One feedback type the user can pick; the picker shows its title.
 */
public class FeedBackTypeListInfo implements IPickerViewData {

    private String title;
    private String id;

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getPickerViewText() {
        return title;
    }
}
