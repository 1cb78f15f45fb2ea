/*
 * Read-only model of one gift card's details: rite holds the card's own display values, and the
 * product, hotel and exist_zp lists each hold an entitlement with its own id, a title and a count.
 * No setters or constructors are declared, so every field stays null unless it is filled from
 * outside these methods. The list getters hand back the stored list itself, not a copy, so a
 * caller that edits it changes this object.
 */
package com.talveno.mall.module.home.other.bean;

import java.util.List;

/**
 * A gift card and the rights it holds: products, hotel rooms and house match cards.
 */
public class GiftCardDetailsInfo {

    private RiteBean rite;
    private List<ProductBean> product;
    private List<HotelBean> hotel;
    /**
     * Each entry of the three lists keeps its count in number as a String, so a caller must parse
     * it before any arithmetic; Integer.parseInt on null or an empty string throws.
     */
    private List<ExistZpBean> exist_zp;

    public RiteBean getRite() {
        return rite;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    public List<HotelBean> getHotel() {
        return hotel;
    }

    public List<ExistZpBean> getExist_zp() {
        return exist_zp;
    }

    /**
     * The card itself.
     */
    public static class RiteBean {

        private String number;

        public String getNumber() {
            return number;
        }

        private String image;
        private String title;
        private String intro;
        /**
         * price is text as delivered, so any formatting or currency sign is left to whoever shows
         * it.
         */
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
        private String number;
        /**
         * spec_value lists the spec titles of this product, one entry each, and is null when never
         * set.
         */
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

    public static class HotelBean {

        private String room_id;
        private String title;
        private String number;

        public String getRoom_id() {
            return room_id;
        }

        public String getTitle() {
            return title;
        }

        public String getNumber() {
            return number;
        }
    }

    /**
     * A house match card.
     */
    public static class ExistZpBean {

        private String zp_id;
        private String title;
        private String number;

        public String getZp_id() {
            return zp_id;
        }

        public String getTitle() {
            return title;
        }

        public String getNumber() {
            return number;
        }
    }
}
