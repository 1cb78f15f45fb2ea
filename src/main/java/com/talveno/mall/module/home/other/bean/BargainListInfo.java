/*
 * Carries the bargain page response: banners on top and a list of bargain products. Each product
 * carries three ids, the current and original prices, its bargain progress, its own share data and
 * a list of reviews, and each review can hold its own picture list, so the data nests four levels
 * from the response down to a review picture. Everything is read through getters and stays null
 * until filled from outside.
 */
package com.talveno.mall.module.home.other.bean;

import java.util.List;

/**
 * The bargain banner and one page of bargain products.
 */
public class BargainListInfo {

    private List<TopBannerBean> top_banner;
    private List<ListBean> list;

    public List<TopBannerBean> getTop_banner() {
        return top_banner;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Same five banner fields as the home and list responses, in a class of its own.
     */
    public static class TopBannerBean {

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

    public static class ListBean {

        /**
         * Three distinct ids: the entry id, product_bargain_id and pfss_sku_id; as separate
         * fields, none can stand in for another.
         */
        private String id;
        private String product_bargain_id;
        private String pfss_sku_id;
        private String image;
        private String title;
        private String intro;
        /**
         * Current bargained price beside pgs_price, both text; HomeDataInfo.DiscountBean items
         * carry the same pair.
         */
        private String current_bargain_price;
        private String pgs_price;
        private String current_wheel_time; // "0": not bargained yet
        private String bargain_times; // cuts left, "0": none
        /**
         * Each product has its own share data, so sharing an entry uses that entry's fields rather
         * than one set for the whole page.
         */
        private ShareDataBean share_data;
        private List<EvaluationBean> evaluation;

        public String getId() {
            return id;
        }

        public String getProduct_bargain_id() {
            return product_bargain_id;
        }

        public String getPfss_sku_id() {
            return pfss_sku_id;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public String getCurrent_bargain_price() {
            return current_bargain_price;
        }

        public String getPgs_price() {
            return pgs_price;
        }

        public String getCurrent_wheel_time() {
            return current_wheel_time;
        }

        public String getBargain_times() {
            return bargain_times;
        }

        public ShareDataBean getShare_data() {
            return share_data;
        }

        public List<EvaluationBean> getEvaluation() {
            return evaluation;
        }

        /**
         * Same four share fields as in the scenic and set meal details, but nested inside
         * ListBean, so its full name is BargainListInfo.ListBean.ShareDataBean.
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

        public static class EvaluationBean {

            private String avatar;
            private String member_nickname;
            private String add_time;
            /**
             * Star rating kept as text; parse it before drawing stars or averaging.
             */
            private String star;
            private String content;
            /**
             * Review pictures, each wrapped in an ImageListBean with a single image field rather
             * than given as plain strings.
             */
            private List<ImageListBean> image_list;

            public String getAvatar() {
                return avatar;
            }

            public String getMember_nickname() {
                return member_nickname;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getStar() {
                return star;
            }

            public String getContent() {
                return content;
            }

            public List<ImageListBean> getImage_list() {
                return image_list;
            }

            public static class ImageListBean {

                private String image;

                public String getImage() {
                    return image;
                }
            }
        }
    }
}
