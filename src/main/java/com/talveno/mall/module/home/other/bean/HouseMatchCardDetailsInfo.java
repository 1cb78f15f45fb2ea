/*
 * Read-only model of one house match card: delivery holds the card's own image, title, intro and
 * price, and product lists the products it contains, each with an id, title, count and spec
 * titles. The product part has the same shape as the one in the gift card details, but these are
 * separate nested types, so a change to one does not carry over to the other.
 */
package com.talveno.mall.module.home.other.bean;

import java.util.List;

/**
 * A house match card and the products it holds.
 */
public class HouseMatchCardDetailsInfo {

    private DeliveryBean delivery;
    private List<ProductBean> product;

    public DeliveryBean getDelivery() {
        return delivery;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    /**
     * The card itself.
     */
    public static class DeliveryBean {

        private String image;
        private String title;
        private String intro;
        private String price;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public String getPrice() {
            return price;
        }
    }

    public static class ProductBean {

        private String product_id;
        private String title;
        /**
         * number is the count as a String; parse it before any arithmetic.
         */
        private String number;
        private List<SpecValueBean> spec_value;

        public String getProduct_id() {
            return product_id;
        }

        public String getTitle() {
            return title;
        }

        public String getNumber() {
            return number;
        }

        public List<SpecValueBean> getSpec_value() {
            return spec_value;
        }

        public static class SpecValueBean {

            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
