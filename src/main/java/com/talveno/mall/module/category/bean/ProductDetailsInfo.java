/*
 * Holds everything one product detail payload carries: the product itself, cart count and price
 * tip strings, lists of reviews, cookbook entries, collocated products and goods, and share data.
 * ProductBean nests the info block, image list, spec groups, SKU list and the flash-sale, bargain
 * and groupon blocks. InfoBean in turn nests spec titles and the attributes that
 * ProductDescListAdapter lists. Every class has getters only, and fields that are not filled keep
 * Java's defaults: null for objects and lists, 0 for numbers.
 */
package com.talveno.mall.module.category.bean;

import java.util.List;

public class ProductDetailsInfo {

    private ProductBean product;
    /**
     * Counts and tips come as strings; cart_num must be parsed before it is used as a number.
     */
    private String cart_num;
    private String price_tips;
    private List<EvaluationBean> evaluation;
    private List<CookbookBean> cookbook;
    private List<ProductCollocationBean> product_collocation;
    private List<GoodsBean> goods;
    private ShareDataBean share_data;

    public ProductBean getProduct() {
        return product;
    }

    public String getCart_num() {
        return cart_num;
    }

    public String getPrice_tips() {
        return price_tips;
    }

    public List<EvaluationBean> getEvaluation() {
        return evaluation;
    }

    public List<CookbookBean> getCookbook() {
        return cookbook;
    }

    public List<ProductCollocationBean> getProduct_collocation() {
        return product_collocation;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public ShareDataBean getShare_data() {
        return share_data;
    }

    /**
     * Product block: info, images as plain strings, spec groups with their values, SKUs, and the
     * flash-sale, bargain and groupon blocks.
     */
    public static class ProductBean {
        private InfoBean info;
        /**
         * Plain strings, unlike review images, which wrap each string in an ImageListBean.
         */
        private List<String> image;
        private List<SpecDataAllBean> spec_data_all;
        private List<SkuListBean> sku_list;
        private FlashSaleBean flash_sale;
        private ProductBargainBean product_bargain;
        private ProductGrouponBean product_groupon;

        public InfoBean getInfo() {
            return info;
        }

        public List<String> getImage() {
            return image;
        }

        public List<SpecDataAllBean> getSpec_data_all() {
            return spec_data_all;
        }

        public List<SkuListBean> getSku_list() {
            return sku_list;
        }

        public FlashSaleBean getFlash_sale() {
            return flash_sale;
        }

        public ProductBargainBean getProduct_bargain() {
            return product_bargain;
        }

        public ProductGrouponBean getProduct_groupon() {
            return product_groupon;
        }

        /**
         * Core product fields. Prices, stock, counts and is_presale are strings, while is_collect,
         * is_can_flash, is_join, is_product_flash_sale and is_product_bargain are ints, so the two
         * kinds are tested differently.
         */
        public static class InfoBean {
            private String id;
            private String title;
            private String simple_desc;
            private String image;
            private String video;
            private String price;
            private String market_price;
            private String groupon_price;
            private String unit;
            /**
             * Stock is a String here and also in SpecValBean and SkuListBean, so a stock check
             * must parse whichever level it reads.
             */
            private String storage;
            private String is_presale;
            private String ship_time;
            private String super_member_discount;
            private String evaluation_count;
            private String body_aroird;
            private int is_collect;
            private int is_can_flash;
            private int is_join;
            /**
             * An int here but a String in CartListInfo, so comparing values across the two needs a
             * conversion.
             */
            private int is_product_flash_sale;
            private int is_product_bargain;
            private String bargain_times;
            private String current_wheel_time;
            /**
             * spec holds only titles; the selectable values with SKU ids, prices and stock sit in
             * spec_data_all.
             */
            private List<SpecBean> spec;
            /**
             * Each entry becomes one row in ProductDescListAdapter, which binds its title and
             * value.
             */
            private List<ProductAttrBean> product_attr;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getSimple_desc() {
                return simple_desc;
            }

            public String getImage() {
                return image;
            }

            public String getVideo() {
                return video;
            }

            public String getPrice() {
                return price;
            }

            public String getMarket_price() {
                return market_price;
            }

            public String getGroupon_price() {
                return groupon_price;
            }

            public String getUnit() {
                return unit;
            }

            public String getStorage() {
                return storage;
            }

            public String getIs_presale() {
                return is_presale;
            }

            public String getShip_time() {
                return ship_time;
            }

            public String getSuper_member_discount() {
                return super_member_discount;
            }

            public String getEvaluation_count() {
                return evaluation_count;
            }

            public String getBody_aroird() {
                return body_aroird;
            }

            public int getIs_collect() {
                return is_collect;
            }

            public int getIs_can_flash() {
                return is_can_flash;
            }

            public int getIs_join() {
                return is_join;
            }

            public int getIs_product_flash_sale() {
                return is_product_flash_sale;
            }

            public int getIs_product_bargain() {
                return is_product_bargain;
            }

            public String getBargain_times() {
                return bargain_times;
            }

            public String getCurrent_wheel_time() {
                return current_wheel_time;
            }

            public List<SpecBean> getSpec() {
                return spec;
            }

            public List<ProductAttrBean> getProduct_attr() {
                return product_attr;
            }

            public static class SpecBean {
                private String title;

                public String getTitle() {
                    return title;
                }
            }

            /**
             * ProductDescListAdapter is declared on this exact nested type, so moving or renaming
             * it changes that adapter too.
             */
            public static class ProductAttrBean {
                private String title;
                private String value;

                public String getTitle() {
                    return title;
                }

                public String getValue() {
                    return value;
                }
            }
        }

        /**
         * One spec group: its name in spec and the values to pick from in spec_val.
         */
        public static class SpecDataAllBean {
            private String spec;
            private List<SpecValBean> spec_val;

            public String getSpec() {
                return spec;
            }

            public List<SpecValBean> getSpec_val() {
                return spec_val;
            }

            /**
             * A selectable value tied to a SKU by sku_id, with its own title, price and stock
             * strings.
             */
            public static class SpecValBean {
                private String sku_id;
                private String title;
                private String price;
                private String storage;

                public String getSku_id() {
                    return sku_id;
                }

                public String getTitle() {
                    return title;
                }

                public String getPrice() {
                    return price;
                }

                public String getStorage() {
                    return storage;
                }
            }
        }

        /**
         * SKU entry: id, storage, number and qycg_id, all strings.
         */
        public static class SkuListBean {
            private String id;
            private String storage;
            private String number;
            private String qycg_id;

            public String getId() {
                return id;
            }

            public String getStorage() {
                return storage;
            }

            public String getNumber() {
                return number;
            }

            public String getQycg_id() {
                return qycg_id;
            }
        }

        /**
         * Flash-sale block; final_time is the only long field in these classes, so a countdown can
         * use it without parsing.
         */
        public static class FlashSaleBean {
            // seconds left
            private long final_time;
            /**
             * sales, storage and limit_num are strings, so a check against a chosen quantity must
             * parse them first.
             */
            private String sales;
            private String storage;
            private String limit_num;
            private String product_flash_sale_id;

            /**
             * Returns the value exactly as filled; nothing here counts it down.
             */
            public long getFinal_time() {
                return final_time;
            }

            public String getSales() {
                return sales;
            }

            public String getStorage() {
                return storage;
            }

            public String getLimit_num() {
                return limit_num;
            }

            public String getProduct_flash_sale_id() {
                return product_flash_sale_id;
            }
        }

        /**
         * Holds only the bargain id.
         */
        public static class ProductBargainBean {
            private String product_bargain_id;

            public String getProduct_bargain_id() {
                return product_bargain_id;
            }
        }

        /**
         * Groupon block: groupon id and join count as strings.
         */
        public static class ProductGrouponBean {
            private String product_groupon_id;
            private String join_num;

            public String getProduct_groupon_id() {
                return product_groupon_id;
            }

            public String getJoin_num() {
                return join_num;
            }
        }
    }

    /**
     * One review with avatar, nickname, add time, star, content and images; the same fields as
     * ProductAllEvaluationListInfo but a separate type, so one cannot be passed where the other is
     * expected.
     */
    public static class EvaluationBean {
        private String avatar;
        private String member_nickname;
        private String add_time;
        private String star;
        private String content;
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

        /**
         * Wraps one image string per entry and is distinct from
         * ProductAllEvaluationListInfo.ImageListBean.
         */
        public static class ImageListBean {
            private String image;

            public String getImage() {
                return image;
            }
        }
    }

    /**
     * This cookbook entry adds intro and tuijian to the id, image, title and duration of
     * MenuDetailsInfo.CookbookBean.
     */
    public static class CookbookBean {
        private String id;
        private String image;
        private String title;
        private String intro;
        private String duration;
        private String tuijian;

        public String getId() {
            return id;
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

        public String getDuration() {
            return duration;
        }

        public String getTuijian() {
            return tuijian;
        }
    }

    /**
     * Collocated product card: id, image, title, short description, price and unit.
     */
    public static class ProductCollocationBean {
        private String id;
        private String image;
        private String title;
        private String simple_desc;
        private String price;
        private String unit;

        public String getId() {
            return id;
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

    /**
     * Goods entry with its own product_groupon_id, image, title, pgs_price and market_price
     * strings.
     */
    public static class GoodsBean {
        private String id;
        private String product_groupon_id;
        private String image;
        private String title;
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
     * The same four fields as MenuDetailsInfo.ShareDataBean, declared again here, so share code
     * that takes one type will not accept the other.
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
