/*
 * Groups an accommodation order's details into four nested parts: the order record, the booked
 * room, the cancellation policy title and the list of guests. Every value is a String as received,
 * times, prices and the night count included, so formatting or arithmetic needs explicit parsing.
 * The objects have no setters and are only read through getters.
 */
package com.talveno.mall.module.mine.bean;

import java.util.List;

/**
 * Details of an accommodation order: order, room, cancel policy and guests.
 */
public class MineAccommodationOrderDetailsInfo {

    private OrderBean order;
    private RoomBean room;
    private TuidingPolicyBean tuiding_policy;
    /**
     * Null rather than empty when the key is absent.
     */
    private List<PeopleBean> people;

    public OrderBean getOrder() {
        return order;
    }

    public RoomBean getRoom() {
        return room;
    }

    public TuidingPolicyBean getTuiding_policy() {
        return tuiding_policy;
    }

    public List<PeopleBean> getPeople() {
        return people;
    }

    public static class OrderBean {

        /**
         * status and usage_state below are two distinct state fields; reading one does not tell
         * you the other.
         */
        private String qr_code;
        private String minsu_title;
        private String status;
        private String usage_state;
        private String check_time;
        private String out_time;
        private String price;
        /**
         * Kept apart from price and room_price, and nothing here is derived from another value:
         * day "2" and room_price "300" are not multiplied into price.
         */
        private String day;
        private String room_price;
        private String order_no;
        private String create_time;
        private String remark;
        /**
         * The order's room id, distinct from the RoomBean object, which carries display fields but
         * no id.
         */
        private String room_id;

        public String getQr_code() {
            return qr_code;
        }

        public String getMinsu_title() {
            return minsu_title;
        }

        public String getStatus() {
            return status;
        }

        public String getUsage_state() {
            return usage_state;
        }

        public String getCheck_time() {
            return check_time;
        }

        public String getOut_time() {
            return out_time;
        }

        public String getPrice() {
            return price;
        }

        public String getDay() {
            return day;
        }

        public String getRoom_price() {
            return room_price;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getRemark() {
            return remark;
        }

        public String getRoom_id() {
            return room_id;
        }
    }

    public static class RoomBean {

        private String image;
        private String title;
        private String intro;
        private String price;
        /**
         * A second price string beside price, with no comparison between them.
         */
        private String underline_price;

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

        public String getUnderline_price() {
            return underline_price;
        }
    }

    public static class TuidingPolicyBean {

        private String title;

        public String getTitle() {
            return title;
        }
    }

    public static class PeopleBean {

        private String real_name;
        /**
         * The identity number, kept as a plain string like every other field.
         */
        private String id_card;

        public String getReal_name() {
            return real_name;
        }

        public String getId_card() {
            return id_card;
        }
    }
}
