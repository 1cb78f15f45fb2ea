/*
 * Models the detail response for one gift card. The top level holds purchase strings, and
 * rite_info groups the card header (RiteBean) with three separate lists of products, hotel rooms
 * and exist_zp entries. Each list entry keeps its own number string, so quantities are per entry
 * and must be parsed by the caller. Nothing is set in code: fields stay null until populated
 * reflectively, and getters hand out the stored objects and lists.
 */
package com.talveno.mall.module.mine.bean;

import java.util.List;

/**
 * Details of a gift card: card, its rights and the purchase.
 */
public class MineGiftCardOrderDetailsInfo {

    private String usage_state;
    private RiteInfoBean rite_info;
    private String order_no;
    private String pay_type;
    private String pay_time;
    private String share_url;
    /**
     * card_number and card_password are plain strings returned as stored; nothing here masks or
     * formats them.
     */
    private String card_number;
    private String card_password;

    public String getUsage_state() {
        return usage_state;
    }

    public RiteInfoBean getRite_info() {
        return rite_info;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getCard_password() {
        return card_password;
    }

    /**
     * Any of the three lists can be null independently of the others, so code that renders them
     * has to check each one before iterating.
     */
    public static class RiteInfoBean {

        private RiteBean rite;
        private List<ProductBean> product;
        private List<HotelBean> hotel;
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

        public static class RiteBean {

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
         * ProductBean.SpecValueBean is its own nested type, distinct from the other beans' classes
         * with the same simple name, so code outside should refer to it through its outer classes.
         */
        public static class ProductBean {

            private String product_id;
            private String title;
            private List<SpecValueBean> spec_value;
            private String number;

            public String getProduct_id() {
                return product_id;
            }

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

        /**
         * HotelBean is keyed by room_id and ExistZpBean by zp_id; otherwise both have the same
         * shape, with title and number strings.
         */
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
}
