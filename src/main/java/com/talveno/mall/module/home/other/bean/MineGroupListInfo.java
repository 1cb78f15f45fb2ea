/*
 * Holds one group buy of the user's list: its id, the group joined in pid, whether the user
 * started it, the time left, a status text and its products. is_my and product_groupon_end_time
 * are primitives, so unset values read 0, which is not 1 for is_my and leaves no time on the
 * countdown.
 */
package com.talveno.mall.module.home.other.bean;

import java.util.List;

/**
 * A group buy that the user started or joined.
 */
public class MineGroupListInfo {

    private String id;
    private String pid; // id of the group the user joined
    private int is_my; // 1: started by the user
    private long product_groupon_end_time; // time left
    private String status_title;
    /**
     * Products of this group, each with image, title, short text and two prices, all Strings.
     */
    private List<ListBean> list;

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public int getIs_my() {
        return is_my;
    }

    public long getProduct_groupon_end_time() {
        return product_groupon_end_time;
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
        private String product_simple_desc;
        private String product_price;
        private String product_market_price;

        public String getProduct_image() {
            return product_image;
        }

        public String getProduct_title() {
            return product_title;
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
}
