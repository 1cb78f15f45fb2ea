/*
 * Holds a checkout summary: candidate addresses, product rows, the user's coupons and red packs,
 * and amount strings. The outer class and all three nested types implement Serializable, so the
 * whole object can be written into an Intent or Bundle. The address list holds AddressListInfo
 * from another package; if that type isn't Serializable, writing a non-empty list fails with
 * NotSerializableException.
 */
package com.talveno.mall.module.universal.bean;

import com.talveno.mall.module.cart.bean.AddressListInfo;

import java.io.Serializable;
import java.util.List;

public class SettlementDataInfo implements Serializable {

    /**
     * A list of addresses, not one; nothing here marks which one is chosen.
     */
    private List<AddressListInfo> address;
    private List<ListBean> list;
    /**
     * Coupons and red packs are two lists of separate types with near-identical fields: only the
     * coupon type has intro, and only the red pack type has title.
     */
    private List<GetUserCouponBean> get_user_coupon;
    private List<GetUserRedPackBean> get_user_red_pack;
    /**
     * All amounts are strings; nothing here relates money_real to total, freight and the
     * reductions, so any recomputation must parse each first.
     */
    private String total;
    private String freight;
    private String money_real;
    private String super_member_reduction;
    private String coupon_reduction;
    private String red_pack_reduction;
    /**
     * quanyi_reduction and quanyi_number are separate strings, and both read as null when not set.
     */
    private String quanyi_reduction;
    private String quanyi_number;
    /**
     * balance and can_remoney are strings kept apart from money_real.
     */
    private String balance;
    private String can_remoney;

    public List<AddressListInfo> getAddress() {
        return address;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<GetUserCouponBean> getGet_user_coupon() {
        return get_user_coupon;
    }

    public List<GetUserRedPackBean> getGet_user_red_pack() {
        return get_user_red_pack;
    }

    public String getTotal() {
        return total;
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

    public String getQuanyi_reduction() {
        return quanyi_reduction;
    }

    public String getQuanyi_number() {
        return quanyi_number;
    }

    public String getBalance() {
        return balance;
    }

    public String getCan_remoney() {
        return can_remoney;
    }

    /**
     * One product row; spec_with_num is one ready-made string, unlike the spec lists in the order
     * beans.
     */
    public static class ListBean implements Serializable {
        private String sku_id;
        private String product_image;
        private String product_title;
        private String product_num;
        private String spec_with_num;
        private String product_simple_desc;
        private String product_price;

        public String getSku_id() {
            return sku_id;
        }

        public String getProduct_image() {
            return product_image;
        }

        public String getProduct_title() {
            return product_title;
        }

        public String getProduct_num() {
            return product_num;
        }

        public String getSpec_with_num() {
            return spec_with_num;
        }

        public String getProduct_simple_desc() {
            return product_simple_desc;
        }

        public String getProduct_price() {
            return product_price;
        }
    }

    /**
     * Serializable because it is written together with its parent.
     */
    public static class GetUserCouponBean implements Serializable {
        private String id;
        private String class_title;
        private String money;
        private String money_title;
        private String intro;
        private String start_time;
        private String end_time;
        private String description;

        public String getId() {
            return id;
        }

        public String getClass_title() {
            return class_title;
        }

        public String getMoney() {
            return money;
        }

        public String getMoney_title() {
            return money_title;
        }

        public String getIntro() {
            return intro;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Serializable for the same reason as the coupon type, which it mirrors apart from title.
     */
    public static class GetUserRedPackBean implements Serializable {
        private String id;
        private String class_title;
        private String title;
        private String money;
        private String money_title;
        private String start_time;
        private String end_time;
        private String description;

        public String getId() {
            return id;
        }

        public String getClass_title() {
            return class_title;
        }

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getMoney_title() {
            return money_title;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getDescription() {
            return description;
        }
    }
}
