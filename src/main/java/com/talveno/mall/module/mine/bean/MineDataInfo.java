/*
 * Holds one response for the mine tab as a read-only tree of top-level strings plus four nested
 * types for product rows, message counts, profit products and banners. No constructor or setter is
 * declared, so every field keeps its Java default of null until something fills it by reflection.
 * Each getter returns the stored value or list reference itself, not a copy. Amounts and counts
 * such as total_money or coupon_num are strings, so a caller that needs arithmetic must parse them
 * and handle null or non-numeric text itself.
 */
package com.talveno.mall.module.mine.bean;

import java.util.List;

/**
 * Data of the mine tab; also the product list of getMineProductList.
 */
public class MineDataInfo {

    /**
     * getList returns this very list, so a change one caller makes to it is seen by every later
     * caller.
     */
    private List<ListBean> list;
    private String is_qyyh;
    private String is_partner;
    private String fund_name;
    private String fund_level;
    /**
     * Per-status counters, each a string; this is null when the response has no msgNum object, so
     * a read such as getMsgNum().getPayment() must check it first.
     */
    private MsgNumBean msgNum;
    private String total_money;
    private String today_money;
    private String customer_number;
    private String count;
    /**
     * Profit products use IncomeProductListBean, which is shaped differently from ListBean: it has
     * profit_amount and no title, unit or simple_desc.
     */
    private List<IncomeProductListBean> profit_product;
    private String reply_money;
    private String coupon_num;
    private String equity_num;
    private String packet_num;
    private String fund_money;
    private String card_num;
    /**
     * BannerInfoBean carries url and url_id together with url_type and module_id. Nothing in this
     * class chooses between them; that is left to whoever reads url_type.
     */
    private List<BannerInfoBean> banner_info;

    public List<ListBean> getList() {
        return list;
    }

    public String getIs_qyyh() {
        return is_qyyh;
    }

    public String getIs_partner() {
        return is_partner;
    }

    public String getFund_name() {
        return fund_name;
    }

    public String getFund_level() {
        return fund_level;
    }

    public MsgNumBean getMsgNum() {
        return msgNum;
    }

    public String getTotal_money() {
        return total_money;
    }

    public String getToday_money() {
        return today_money;
    }

    public String getCustomer_number() {
        return customer_number;
    }

    public String getCount() {
        return count;
    }

    public List<IncomeProductListBean> getProfit_product() {
        return profit_product;
    }

    public String getReply_money() {
        return reply_money;
    }

    public String getCoupon_num() {
        return coupon_num;
    }

    public String getEquity_num() {
        return equity_num;
    }

    public String getPacket_num() {
        return packet_num;
    }

    public String getFund_money() {
        return fund_money;
    }

    public String getCard_num() {
        return card_num;
    }

    public List<BannerInfoBean> getBanner_info() {
        return banner_info;
    }

    /**
     * price and unit are separate strings, so a label that shows a price with its unit has to be
     * joined by the caller.
     */
    public static class ListBean {

        private String product_id;
        private String image;
        private String title;
        private String simple_desc;
        private String price;
        private String unit;

        public String getProduct_id() {
            return product_id;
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
    }

    public static class MsgNumBean {

        private String payment;
        private String received;
        private String evaluated;
        private String sale;

        public String getPayment() {
            return payment;
        }

        public String getReceived() {
            return received;
        }

        public String getEvaluated() {
            return evaluated;
        }

        public String getSale() {
            return sale;
        }
    }

    public static class IncomeProductListBean {

        private String product_id;
        private String profit_amount;
        private String image;
        private String price;

        public String getProduct_id() {
            return product_id;
        }

        public String getProfit_amount() {
            return profit_amount;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }
    }

    public static class BannerInfoBean {

        private String save_path;
        private String url_type;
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
}
