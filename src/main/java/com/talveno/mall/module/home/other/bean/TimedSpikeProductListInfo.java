/*
 * Read-only model of one flash sale response: time lists the slots to pick from, top_banner the
 * banners of the selected slot, final_time how long that slot has left, and list its products.
 * Each banner carries a url_type beside the link fields that go with it. Lists are returned as
 * stored and read null when unset, while final_time reads 0.
 */
package com.talveno.mall.module.home.other.bean;

import java.util.List;

/**
 * The flash sale time slots, and the banner and products of one slot.
 */
public class TimedSpikeProductListInfo {

    private List<TimeBean> time;
    private List<TopBannerBean> top_banner;
    private long final_time; // time left in the slot
    private List<ListBean> list;

    public List<TimeBean> getTime() {
        return time;
    }

    public List<TopBannerBean> getTop_banner() {
        return top_banner;
    }

    public long getFinal_time() {
        return final_time;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A time slot.
     */
    public static class TimeBean {

        private String date_time; // "yyyy-MM-dd HH:mm:ss"
        private String title;
        /**
         * is_qgz is an int, so an unset slot reads 0 and only a slot set to 1 counts as selling
         * now.
         */
        private int is_qgz; // 1: selling now

        public String getDate_time() {
            return date_time;
        }

        public String getTitle() {
            return title;
        }

        public int getIs_qgz() {
            return is_qgz;
        }
    }

    /**
     * Has the same fields and url_type rule as the new product banner, but is its own type, so the
     * two are not interchangeable in code.
     */
    public static class TopBannerBean {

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

    public static class ListBean {

        /**
         * An entry carries four separate ids, id, product_id, product_flash_sale_id and
         * pfss_sku_id, each read by its own getter and none derived from another.
         */
        private String id;
        private String product_id;
        private String product_flash_sale_id;
        private String pfss_sku_id;
        private String image;
        private String title;
        private String simple_desc;
        /**
         * pfss_price and market_price are both Strings; nothing here parses or compares them.
         */
        private String pfss_price;
        private String market_price;
        private String pfss_sales; // sold, an integer
        private String pfss_storage; // left, an integer; "0": sold out
        /**
         * An unset flash_status reads 0, which matches none of 1, 2 or 3.
         */
        private int flash_status; // 1, 2: on sale, 3: not started

        public String getId() {
            return id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getProduct_flash_sale_id() {
            return product_flash_sale_id;
        }

        public String getPfss_sku_id() {
            return pfss_sku_id;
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

        public String getPfss_price() {
            return pfss_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getPfss_sales() {
            return pfss_sales;
        }

        public String getPfss_storage() {
            return pfss_storage;
        }

        public int getFlash_status() {
            return flash_status;
        }
    }
}
