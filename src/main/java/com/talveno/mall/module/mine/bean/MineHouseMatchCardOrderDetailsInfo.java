/*
 * Models the detail response for one house match card. The top level holds purchase strings, and
 * delivery_info pairs a header (DeliveryBean) with the product list. Each product carries its own
 * spec list and a number. The layout follows the gift card details, except that create_time stands
 * where pay_time does and there are no hotel or exist_zp lists. Fields stay null until filled
 * reflectively.
 */
package com.talveno.mall.module.mine.bean;

import java.util.List;

/**
 * Details of a house match card: card, its products and the purchase.
 */
public class MineHouseMatchCardOrderDetailsInfo {

    private DeliveryInfoBean delivery_info;
    private String order_no;
    private String pay_type;
    private String create_time;
    private String usage_state;
    private String card_number;
    private String card_password;
    private String share_url;

    public DeliveryInfoBean getDelivery_info() {
        return delivery_info;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUsage_state() {
        return usage_state;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getCard_password() {
        return card_password;
    }

    public String getShare_url() {
        return share_url;
    }

    public static class DeliveryInfoBean {

        private DeliveryBean delivery;
        private List<ProductBean> product;

        public DeliveryBean getDelivery() {
            return delivery;
        }

        public List<ProductBean> getProduct() {
            return product;
        }

        public static class DeliveryBean {

            private String image;
            private String title;
            private String intro;

            public String getImage() {
                return image;
            }

            public String getTitle() {
                return title;
            }

            public String getIntro() {
                return intro;
            }
        }

        /**
         * Unlike the gift card ProductBean, this one has no product_id, so this data alone cannot
         * link a row back to a product.
         */
        public static class ProductBean {

            private String title;
            private List<SpecValueBean> spec_value;
            /**
             * number is a quantity held as a string; parse it before doing any arithmetic.
             */
            private String number;

            public String getTitle() {
                return title;
            }

            public List<SpecValueBean> getSpec_value() {
                return spec_value;
            }

            public String getNumber() {
                return number;
            }

            public static class SpecValueBean {

                private String title;

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
