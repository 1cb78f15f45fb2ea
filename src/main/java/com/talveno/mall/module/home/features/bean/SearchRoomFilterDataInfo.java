package com.talveno.mall.module.home.features.bean;

import java.util.List;

/**
 * The room types that the room search can filter on.
 */
public class SearchRoomFilterDataInfo {

    private List<TypeBean> type;

    public List<TypeBean> getType() {
        return type;
    }

    public static class TypeBean {

        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
