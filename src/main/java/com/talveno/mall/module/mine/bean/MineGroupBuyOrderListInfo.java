/*
 * Represents one group-buy order with its status text and a list of product rows, each row
 * carrying its own spec list. is_my is the only int, so a missing key yields 0 rather than null.
 * Every other value is a string or list that stays null when absent.
 */
package com.talveno.mall.module.mine.bean;

import java.util.List;

/**
 * One group-buy order of the user with its products.
 */
public class MineGroupBuyOrderListInfo {

    private int is_my;
    private String pid;
    private String id;
    private String status_title;
    private List<ListBean> list;

    public int getIs_my() {
        return is_my;
    }

    public String getPid() {
        return pid;
    }

    public String getId() {
        return id;
    }

    public String getStatus_title() {
        return status_title;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String product_image;
        private String product_title;
        private List<ProductSpecBean> product_spec;
        private String product_simple_desc;
        /**
         * product_price and product_market_price are separate strings. Showing a difference
         * between them means parsing both, and the caller must handle a null or non-numeric value.
         */
        private String product_price;
        private String product_market_price;

        public String getProduct_image() {
            return product_image;
        }

        public String getProduct_title() {
            return product_title;
        }

        public List<ProductSpecBean> getProduct_spec() {
            return product_spec;
        }

        public String getProduct_simple_desc() {
            return product_simple_desc;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getProduct_market_price() {
            return product_market_price;
        }

        public static class ProductSpecBean {

            private String spec_value_title;

            public String getSpec_value_title() {
                return spec_value_title;
            }
        }
    }
}
