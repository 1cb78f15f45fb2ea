/*
 * Carries the whole home tab response: the unread count, top banners, category entries, ad
 * pictures, four product sections and product label tabs. The four sections (flash sale, group
 * buy, bargain, new products) each wrap a list of items with an image and two price strings, but
 * each names its prices differently, so code that shows them can't share one item type. All data
 * is read through getters and stays null until filled from outside; only ProductLableBean can also
 * be built in code.
 */
package com.talveno.mall.module.home.main.bean;

import java.util.List;

/**
 * All that the home tab shows.
 */
public class HomeDataInfo {

    /**
     * Kept as text; parse it before comparing it with zero.
     */
    private String msgNum; // unread messages
    private List<BannerBean> banner;
    private List<MinLableBean> min_lable;
    private List<MinBannerBean> min_banner;
    /**
     * Each section is an object wrapping a list, not a list itself, so reading items takes two
     * steps such as getFlash_sale().getList(), and either step may return null.
     */
    private FlashSaleBean flash_sale;
    private GrouponBean groupon;
    private DiscountBean discount;
    private NewBean new_product;
    private List<ProductLableBean> product_lable;

    public String getMsgNum() {
        return msgNum;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<MinLableBean> getMin_lable() {
        return min_lable;
    }

    public List<MinBannerBean> getMin_banner() {
        return min_banner;
    }

    public FlashSaleBean getFlash_sale() {
        return flash_sale;
    }

    public GrouponBean getGroupon() {
        return groupon;
    }

    public DiscountBean getDiscount() {
        return discount;
    }

    public NewBean getNew_product() {
        return new_product;
    }

    public List<ProductLableBean> getProduct_lable() {
        return product_lable;
    }

    /**
     * Top banner; the same five fields recur in MinBannerBean and in the other list responses,
     * each as its own class.
     */
    public static class BannerBean {

        private String save_path;
        private String url_type; // "1": in-app page, else a web page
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

    /**
     * A category entry.
     */
    public static class MinLableBean {

        /**
         * The id is named _id here, unlike the id of the other beans, and is read through get_id.
         */
        private String _id;
        private String icon;
        private String title;

        public String get_id() {
            return _id;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * The ad picture.
     */
    public static class MinBannerBean {

        /**
         * Same five fields as BannerBean, held in a class of its own.
         */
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

    public static class FlashSaleBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Flash sale item with two price strings, pfss_price and market_price, neither parsed
         * here.
         */
        public static class ListBean {

            private String image;
            private String pfss_price;
            private String market_price;

            public String getImage() {
                return image;
            }

            public String getPfss_price() {
                return pfss_price;
            }

            public String getMarket_price() {
                return market_price;
            }
        }
    }

    public static class GrouponBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Group buy item; its two prices are pgs_price and p_price.
         */
        public static class ListBean {

            private String image;
            private String pgs_price;
            private String p_price;

            public String getImage() {
                return image;
            }

            public String getPgs_price() {
                return pgs_price;
            }

            public String getP_price() {
                return p_price;
            }
        }
    }

    public static class DiscountBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Bargain item; current_bargain_price sits beside pgs_price, the same pgs_price name
         * GrouponBean items use.
         */
        public static class ListBean {

            private String image;
            private String current_bargain_price;
            private String pgs_price;

            public String getImage() {
                return image;
            }

            public String getCurrent_bargain_price() {
                return current_bargain_price;
            }

            public String getPgs_price() {
                return pgs_price;
            }
        }
    }

    public static class NewBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * New product item, with price and market_price as plain text.
         */
        public static class ListBean {

            private String image;
            private String price;
            private String market_price;

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }

            public String getMarket_price() {
                return market_price;
            }
        }
    }

    /**
     * A product label tab.
     */
    public static class ProductLableBean {

        private String id;
        private String title;
        private String intro;

        /**
         * Leaves all three fields null. It must be written out because declaring the two-argument
         * constructor removes Java's implicit no-argument one.
         */
        public ProductLableBean() {
        }

        /**
         * Builds a tab in code from a title and intro; id stays null, so anything keyed on getId
         * must handle that.
         */
        public ProductLableBean(String title, String intro) {
            this.title = title;
            this.intro = intro;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }
    }
}
