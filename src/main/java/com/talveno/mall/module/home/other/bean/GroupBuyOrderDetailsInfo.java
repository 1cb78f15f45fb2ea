/*
 * Read-only model of one group buy order: its number, time, status text, the ordered products, the
 * delivery address and the payment fields. Every value is a String, money and times included, so
 * parsing and formatting belong to the caller and any unset field reads null. The products list is
 * returned as stored, not copied.
 */
package com.talveno.mall.module.home.other.bean;

import java.util.List;

/**
 * A group buy order.
 */
public class GroupBuyOrderDetailsInfo {

    private String add_time;
    private String groupon_order_no;
    private String status_title; // "拼团中", "拼团成功" or "拼团失败"
    private List<ListBean> list;
    private AddressInfoBean address_info;
    private String pay_channel;
    /**
     * product_total, freight and money_real are three separate Strings; nothing in this class sums
     * them or checks one against the others.
     */
    private String product_total;
    private String freight;
    private String remark;
    private String money_real; // amount paid

    public String getAdd_time() {
        return add_time;
    }

    public String getGroupon_order_no() {
        return groupon_order_no;
    }

    public String getStatus_title() {
        return status_title;
    }

    public List<ListBean> getList() {
        return list;
    }

    public AddressInfoBean getAddress_info() {
        return address_info;
    }

    public String getPay_channel() {
        return pay_channel;
    }

    public String getProduct_total() {
        return product_total;
    }

    public String getFreight() {
        return freight;
    }

    public String getRemark() {
        return remark;
    }

    public String getMoney_real() {
        return money_real;
    }

    public static class ListBean {

        private String product_image;
        private String product_title;
        /**
         * product_num is a count held as text, so parse it before any arithmetic.
         */
        private String product_num;
        private String product_simple_desc;
        private String product_price;
        private String product_market_price;

        public String getProduct_image() {
            return product_image;
        }

        public String getProduct_title() {
            return product_title;
        }

        public String getProduct_num() {
            return product_num;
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
    }

    /**
     * The name, phone text and address for delivery, each null when unset.
     */
    public static class AddressInfoBean {

        private String real_name;
        private String mobile_title;
        private String address;

        public String getReal_name() {
            return real_name;
        }

        public String getMobile_title() {
            return mobile_title;
        }

        public String getAddress() {
            return address;
        }
    }
}
