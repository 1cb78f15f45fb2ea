/*
 * Holds the two filter lists for a search, categories and brands, each entry an id and title pair;
 * the two nested types share that shape but stay separate types. Getters return the stored lists,
 * or null when never set.
 */
package com.talveno.mall.module.home.search.bean;

import java.util.List;

/**
 * The categories and brands that a search can filter on.
 */
public class SearchCategoryBrandDataInfo {

    private List<CategoryBean> category;
    private List<BrandBean> brand;

    public List<CategoryBean> getCategory() {
        return category;
    }

    public List<BrandBean> getBrand() {
        return brand;
    }

    public static class CategoryBean {

        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class BrandBean {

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
