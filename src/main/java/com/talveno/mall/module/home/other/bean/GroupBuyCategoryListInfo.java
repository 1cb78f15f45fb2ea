/*
 * Holds the group buy categories as a list of id and title pairs; getCategory returns the stored
 * list itself, or null when never set.
 */
package com.talveno.mall.module.home.other.bean;

import java.util.List;

/**
 * The group buy categories.
 */
public class GroupBuyCategoryListInfo {

    private List<CategoryBean> category;

    public List<CategoryBean> getCategory() {
        return category;
    }

    public static class CategoryBean {

        private String id;
        private String title;

        public CategoryBean() {
        }

        /**
         * Lets code build an entry directly, while the empty constructor leaves both fields null.
         */
        public CategoryBean(String id, String title) {
            this.id = id;
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
