/*
 * Describes one after-sale request for display: its identifiers and time, the request type title,
 * the affected products, three refund amounts, and the contact name and phone. Every value,
 * amounts and counts included, is a String as received, so any arithmetic or comparison needs
 * explicit parsing; product specs are nested inside each product.
 */
package com.talveno.mall.module.mine.bean;

import java.util.List;

/**
 * Details of one after-sale request: order, products, refund amounts and contact.
 */
public class AfterSaleRecordDetailsInfo {

    private String add_time;
    private String order_no;
    private String after_sale_no;
    private String type_title;
    /**
     * Null when the key is missing; iterate it to list each returned product.
     */
    private List<ProductInfoBean> product_info;
    /**
     * The total, should-return and real-return amounts are separate strings and are never computed
     * from each other here.
     */
    private String money_total_return;
    private String money_should_return;
    private String money_real_return;
    private String full_name;
    private String mobile;

    public String getAdd_time() {
        return add_time;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getAfter_sale_no() {
        return after_sale_no;
    }

    public String getType_title() {
        return type_title;
    }

    public List<ProductInfoBean> getProduct_info() {
        return product_info;
    }

    public String getMoney_total_return() {
        return money_total_return;
    }

    public String getMoney_should_return() {
        return money_should_return;
    }

    public String getMoney_real_return() {
        return money_real_return;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getMobile() {
        return mobile;
    }

    public static class ProductInfoBean {

        private String product_image;
        private String product_title;
        /**
         * A product can carry several spec values, each only a title string.
         */
        private List<ProductSpecBean> product_spec;
        /**
         * Quantity as text, such as "2"; parse it before multiplying by product_price.
         */
        private String product_num;
        private String product_price;
        private String product_unit;
        /**
         * The reason is stored per product rather than per request.
         */
        private String reason_title;

        public String getProduct_image() {
            return product_image;
        }

        public String getProduct_title() {
            return product_title;
        }

        public List<ProductSpecBean> getProduct_spec() {
            return product_spec;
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

        public String getReason_title() {
            return reason_title;
        }

        public static class ProductSpecBean {

            private String spec_value_title;

            public String getSpec_value_title() {
                return spec_value_title;
            }
        }
    }
}
