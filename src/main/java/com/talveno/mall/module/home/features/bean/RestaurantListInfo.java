/*
 * Carries a restaurant list response: a banner list and a list of restaurant entries, each entry a
 * flat set of strings read through getters. Nothing in these classes assigns a field, so every
 * getter returns null until the fields are filled from outside.
 */
package com.talveno.mall.module.home.features.bean;

import java.util.List;

/**
 * The banner and one page of restaurants.
 */
public class RestaurantListInfo {

    /**
     * Null until filled; no getter here swaps in an empty list, so callers must check before
     * iterating.
     */
    private List<BannerBean> banner;
    private List<DataBean> data;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class BannerBean {

        private String save_path;
        private String url_type; // "1": in-app page, else a web page
        private String module_id;
        private String url_id;
        private String url;

        public String getSave_path() {
            return save_path;
        }

        public String getUrl_type() {
            return url_type;
        }

        public String getModule_id() {
            return module_id;
        }

        public String getUrl_id() {
            return url_id;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * One restaurant entry. The price is text, so any sum or comparison needs parsing first.
     */
    public static class DataBean {

        private String id;
        private String image;
        private String title;
        private String intro;
        private String price;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public String getPrice() {
            return price;
        }
    }
}
