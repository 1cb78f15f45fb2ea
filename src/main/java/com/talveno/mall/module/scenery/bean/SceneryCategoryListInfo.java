/*
 * Wraps the category list in an outer object, so callers read getCategory() before iterating; each
 * CategoryBean holds an id, an image and a title.
 */
package com.talveno.mall.module.scenery.bean;

import java.util.List;

public class SceneryCategoryListInfo {

    private List<CategoryBean> category;

    public List<CategoryBean> getCategory() {
        return category;
    }

    public static class CategoryBean {
        private String id;
        private String image;
        private String title;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }
    }
}
