/*
 * Holds one order as a read-only tree: the outer object owns an AddressInfoBean and a list of
 * ListBean rows, and each row owns its own list of ProductSpecBean entries. No constructor or
 * setter assigns any field, so values arrive only through reflection, and otherwise every getter
 * returns null, or 0 for invoice. Callers reach nested data by chaining getters, such as
 * getList().get(0).getProduct_spec(), and need a null check at each level.
 */
package com.talveno.mall.module.mine.bean;

import java.util.List;

/**
 * Details of a product order: address, products, amounts and status.
 */
public class OrderDetailsInfo {

    /**
     * A single nested object, not a list; when it is null, reading any of its getters through
     * getAddress_info() throws.
     */
    private AddressInfoBean address_info;
    /**
     * Product rows of the order; the list may be null or empty, so check both before indexing.
     */
    private List<ListBean> list;
    private String order_no;
    private String add_time;
    private String pay_channel;
    /**
     * The amounts from here through reward_money are strings, so any sum or comparison needs
     * parsing first; nothing here relates money_real to the other amounts.
     */
    private String product_total;
    private String freight;
    private String money_real;
    private String super_member_reduction;
    private String coupon_reduction;
    private String red_pack_reduction;
    private String reward_money;
    private String remark;
    /**
     * status and status_title are separate strings, and nothing in this class derives one from the
     * other.
     */
    private String status;
    private String status_title;
    /**
     * The only int field of the outer class, so a missing value reads as 0 while the string fields
     * read as null.
     */
    private int invoice;
    private String id;

    public AddressInfoBean getAddress_info() {
        return address_info;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getAdd_time() {
        return add_time;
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

    public String getMoney_real() {
        return money_real;
    }

    public String getSuper_member_reduction() {
        return super_member_reduction;
    }

    public String getCoupon_reduction() {
        return coupon_reduction;
    }

    public String getRed_pack_reduction() {
        return red_pack_reduction;
    }

    public String getReward_money() {
        return reward_money;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_title() {
        return status_title;
    }

    public int getInvoice() {
        return invoice;
    }

    public String getId() {
        return id;
    }

    public static class AddressInfoBean {

        private String city_title;
        private String address;
        private String real_name;
        private String mobile;

        public String getCity_title() {
            return city_title;
        }

        public String getAddress() {
            return address;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getMobile() {
            return mobile;
        }
    }

    /**
     * One product row. Nothing here says which of type and the product_*_id fields are set
     * together, so each may be null.
     */
    public static class ListBean {

        private String type;
        private String product_id;
        private String product_groupon_id;
        private String product_bargain_id;
        private String product_flash_sale_id;
        private String product_image;
        private String product_title;
        private List<ProductSpecBean> product_spec;
        private String product_simple_desc;
        /**
         * Quantity and price are strings; a line total for "2" and "9.90" must parse both before
         * multiplying to 19.80.
         */
        private String product_num;
        private String product_price;
        private String id;
        private String buyer_rate;

        public String getType() {
            return type;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getProduct_groupon_id() {
            return product_groupon_id;
        }

        public String getProduct_bargain_id() {
            return product_bargain_id;
        }

        public String getProduct_flash_sale_id() {
            return product_flash_sale_id;
        }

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

        public String getId() {
            return id;
        }

        public String getBuyer_rate() {
            return buyer_rate;
        }

        /**
         * Same single field as OrderListInfo.ListBean.ProductSpecBean, but a separate type, so one
         * can't be passed where the other is expected.
         */
        public static class ProductSpecBean {

            private String spec_value_title;

            public String getSpec_value_title() {
                return spec_value_title;
            }
        }
    }
}
