/*
 * Holds one page of group buy products as a list; getList returns the stored list, or null when
 * never set, so a caller must check before adding it to another list.
 */
package com.talveno.mall.module.home.other.bean;

import java.util.List;

/**
 * One page of group buy products.
 */
public class GroupBuyProductListInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        /**
         * Each entry carries two separate ids, id and product_groupon_id, each read by its own
         * getter.
         */
        private String product_groupon_id;
        private String image;
        private String title;
        private String simple_desc;
        private String pgs_price; // group price
        /**
         * p_price is a second String price beside pgs_price; nothing here compares or parses the
         * two.
         */
        private String p_price;

        public String getId() {
            return id;
        }

        public String getProduct_groupon_id() {
            return product_groupon_id;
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

        public String getPgs_price() {
            return pgs_price;
        }

        public String getP_price() {
            return p_price;
        }
    }
}
