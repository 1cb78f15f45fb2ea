/*
 * Read-only model of one group buy page: the products of the order in list, the members in
 * join_list, the state and time left, a rule title, the recommended goods and the values for
 * sharing. status and product_groupon_end_time are primitives, so an unset value reads 0, which
 * matches none of the states 1, 2 or 3. Every object or list getter returns null when its value
 * was never set, and lists are returned as stored, not copied.
 */
package com.talveno.mall.module.home.other.bean;

import java.util.List;

/**
 * A group buy: its order, members, state and recommended products.
 */
public class GroupBuyDetailsInfo {

    private int status; // 1: open, 2: done, 3: expired
    private List<ListBean> list;
    /**
     * Being a long, an unset value reads 0, which a countdown would treat as no time left.
     */
    private long product_groupon_end_time; // time left
    private String join_title;
    private String join_title_tips;
    private List<JoinListBean> join_list;
    private String groupon_rule_title;
    private List<GoodsBean> goods;
    private ShareDataBean share_data;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public long getProduct_groupon_end_time() {
        return product_groupon_end_time;
    }

    public String getJoin_title() {
        return join_title;
    }

    public String getJoin_title_tips() {
        return join_title_tips;
    }

    public List<JoinListBean> getJoin_list() {
        return join_list;
    }

    public String getGroupon_rule_title() {
        return groupon_rule_title;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public ShareDataBean getShare_data() {
        return share_data;
    }

    /**
     * A product of the group order.
     */
    public static class ListBean {

        private String product_id;
        private String product_image;
        private String product_title;
        private String product_simple_desc;
        private String product_price;
        private String product_market_price;
        /**
         * One entry per spec of this product, each holding only a title; null when none were set.
         */
        private List<ProductSpecBean> product_spec;

        public String getProduct_id() {
            return product_id;
        }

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

        public List<ProductSpecBean> getProduct_spec() {
            return product_spec;
        }

        public static class ProductSpecBean {

            private String spec_value_title;

            public String getSpec_value_title() {
                return spec_value_title;
            }
        }
    }

    /**
     * A member.
     */
    public static class JoinListBean {

        private String avatar_img;
        /**
         * is_leader is an int, not a boolean, so callers compare it with a number; an unset value
         * reads 0.
         */
        private int is_leader;

        public String getAvatar_img() {
            return avatar_img;
        }

        public int getIs_leader() {
            return is_leader;
        }
    }

    /**
     * A recommended group buy product.
     */
    public static class GoodsBean {

        /**
         * A recommended item carries two separate ids, id and product_groupon_id, each read by its
         * own getter and neither derived from the other.
         */
        private String id;
        private String product_groupon_id;
        private String image;
        private String title;
        /**
         * pgs_price and market_price are both Strings; nothing here parses or compares them.
         */
        private String pgs_price;
        private String market_price;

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

        public String getPgs_price() {
            return pgs_price;
        }

        public String getMarket_price() {
            return market_price;
        }
    }

    /**
     * Groups the text, icon and two link fields used when the group buy is shared; each reads null
     * when unset.
     */
    public static class ShareDataBean {

        private String description;
        private String icon;
        private String webpageURL;
        private String path;

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public String getWebpageURL() {
            return webpageURL;
        }

        public String getPath() {
            return path;
        }
    }
}
