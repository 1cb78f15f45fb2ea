/*
 * Holds one order-list entry: ids, the paid amount, status strings and product rows, each row with
 * its own spec entries. It carries fewer fields than OrderDetailsInfo, and its nested types are
 * distinct classes even where they share names. No shown code assigns a field, so each getter
 * returns null until reflection sets a value.
 */
package com.talveno.mall.module.mine.bean;

import java.util.List;

/**
 * One product order of the user with its products.
 */
public class OrderListInfo {

    private String id;
    private String order_no;
    private String money_real;
    private String refuse_id;
    private String status;
    private String status_title;
    /**
     * Product rows for this entry; may be null or empty, so check before iterating.
     */
    private List<ListBean> list;
    private String assist_status;

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getMoney_real() {
        return money_real;
    }

    public String getRefuse_id() {
        return refuse_id;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_title() {
        return status_title;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getAssist_status() {
        return assist_status;
    }

    public static class ListBean {

        private String product_image;
        private String product_title;
        private List<ProductSpecBean> product_spec;
        private String product_simple_desc;
        private String product_num;
        private String product_price;
        private String product_unit;
        private String id;
        /**
         * A string rather than a boolean, so callers test its text.
         */
        private String is_evaluation;
        private String product_id;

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

        public String getProduct_num() {
            return product_num;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getProduct_unit() {
            return product_unit;
        }

        public String getId() {
            return id;
        }

        public String getIs_evaluation() {
            return is_evaluation;
        }

        public String getProduct_id() {
            return product_id;
        }

        /**
         * Separate from OrderDetailsInfo's ProductSpecBean despite the identical field.
         */
        public static class ProductSpecBean {

            private String spec_value_title;

            public String getSpec_value_title() {
                return spec_value_title;
            }
        }
    }
}
