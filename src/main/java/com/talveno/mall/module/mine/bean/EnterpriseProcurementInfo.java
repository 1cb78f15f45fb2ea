/*
 * Carries the enterprise procurement page in three parts: an intro text, banners and product rows.
 * Each banner only holds link data, namely a URL type, module id, target id, URL and save path,
 * and does not act on it. Each product holds display fields including price, unit and market
 * price, all as strings.
 */
package com.talveno.mall.module.mine.bean;

import java.util.List;

/**
 * Enterprise procurement page: intro text, banners and products.
 */
public class EnterpriseProcurementInfo {

    private String content;
    private List<BannerBean> banner;
    private List<ListBean> list;

    public String getContent() {
        return content;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class BannerBean {

        /**
         * Stored raw with no mapping here; module_id, url_id and url are all kept, so any of them
         * can be used.
         */
        private String url_type;
        private String module_id;
        private String url_id;
        private String url;
        private String save_path;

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

        public String getSave_path() {
            return save_path;
        }
    }

    public static class ListBean {

        private String id;
        private String image;
        private String title;
        private String simple_desc;
        private String price;
        private String unit;
        /**
         * Kept beside price so both can be shown; neither is parsed or compared here.
         */
        private String market_price;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getSimple_desc() {
            return simple_desc;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public String getMarket_price() {
            return market_price;
        }
    }
}
