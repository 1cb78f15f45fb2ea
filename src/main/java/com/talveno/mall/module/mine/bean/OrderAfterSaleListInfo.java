/*
 * Holds one order that can get after-sale service, with its product rows; each row carries a spec
 * list and its own id and refund_id. The order level has refuse_id and the rows have refund_id;
 * these are separate fields, and nothing here links them. All values are strings or lists that
 * stay null until filled reflectively, and getters return the stored references.
 */
package com.talveno.mall.module.mine.bean;

import java.util.List;

/**
 * One order that can get after-sale service, with its products.
 */
public class OrderAfterSaleListInfo {

    private String id;
    private String refuse_id;
    private String order_no;
    /**
     * money_real is kept as given and is not derived from the rows' product_price and product_num,
     * so it need not equal any total worked out from them.
     */
    private String money_real;
    private String status_title;
    private String assist_status;
    private List<ListBean> list;

    public String getId() {
        return id;
    }

    public String getRefuse_id() {
        return refuse_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getMoney_real() {
        return money_real;
    }

    public String getStatus_title() {
        return status_title;
    }

    public String getAssist_status() {
        return assist_status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String product_image;
        private String product_title;
        /**
         * Each row's specs come as a list of ProductSpecBean, each with one spec_value_title.
         * Joining them into one label is left to the caller, who must check the list for null
         * first.
         */
        private List<ProductSpecBean> product_spec;
        private String product_simple_desc;
        private String product_num;
        private String product_price;
        private String product_unit;
        private String id;
        private String refund_id;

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

        public String getRefund_id() {
            return refund_id;
        }

        public static class ProductSpecBean {

            private String spec_value_title;

            public String getSpec_value_title() {
                return spec_value_title;
            }
        }
    }
}
