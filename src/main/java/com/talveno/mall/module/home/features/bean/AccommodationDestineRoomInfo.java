/*
 * Holds the draft of a room booking as one Serializable object, so it can be stored or passed
 * whole. It groups the room summary, the chosen guests, the price breakdown, one price per date,
 * the cancel policy and the offered coupons. Every nested type implements Serializable too. When
 * the outer object is written, each field is written in turn, and a field whose type is not
 * serializable throws NotSerializableException. Only the guest entries can be changed after
 * loading; every other part is read-only.
 */
package com.talveno.mall.module.home.features.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The room booking draft: room, guests, prices per night, coupons and the cancel policy.
 */
public class AccommodationDestineRoomInfo implements Serializable {

    private RoomBean room;
    /**
     * The guests in this list are the only part of the draft that code may edit, through the
     * setters on CheckBean.
     */
    private List<CheckBean> check;
    private MoneyBean money;
    private String quanyi_number; // usable equity cards
    /**
     * Holds one entry per date, each with a date string and that date's price as text. The number
     * of entries follows the response; nothing here checks it against the stay.
     */
    private List<DateMoneyBean> date_money;
    private CancelBean cancel;
    /**
     * The coupons offered for this booking. An empty or null list means nothing to choose, and the
     * caller has to handle both.
     */
    private List<CouponBean> coupon;

    public RoomBean getRoom() {
        return room;
    }

    public List<CheckBean> getCheck() {
        return check;
    }

    public MoneyBean getMoney() {
        return money;
    }

    public String getQuanyi_number() {
        return quanyi_number;
    }

    public List<DateMoneyBean> getDate_money() {
        return date_money;
    }

    public CancelBean getCancel() {
        return cancel;
    }

    public List<CouponBean> getCoupon() {
        return coupon;
    }

    /**
     * Must stay Serializable, like every nested type here, or saving the whole draft fails at run
     * time.
     */
    public static class RoomBean implements Serializable {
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

    /**
     * A guest who checks in.
     */
    public static class CheckBean implements Serializable {
        private String id;
        private String real_name;

        public String getId() {
            return id;
        }

        /**
         * Setters exist only on this nested type. They let a picked guest's id and name be written
         * into an entry after the draft is loaded.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }
    }

    /**
     * Every amount is a string. Any sum or comparison needs parsing first, and the caller must
     * handle a null or non-numeric value.
     */
    public static class MoneyBean implements Serializable {
        private String money_real; // room rate
        private String money_total; // total
        private String money_reduction; // coupon discount
        private String quanyi_reduction; // equity card discount

        public String getMoney_real() {
            return money_real;
        }

        public String getMoney_total() {
            return money_total;
        }

        public String getMoney_reduction() {
            return money_reduction;
        }

        public String getQuanyi_reduction() {
            return quanyi_reduction;
        }
    }

    /**
     * date_time is kept as text as received. Nothing here parses or orders the dates.
     */
    public static class DateMoneyBean implements Serializable {
        private String date_time;
        private String price;

        public String getDate_time() {
            return date_time;
        }

        public String getPrice() {
            return price;
        }
    }

    /**
     * Carries only a title string, so the whole cancel policy arrives as display text.
     */
    public static class CancelBean implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }
    }

    /**
     * start_time and end_time are plain strings. Nothing here checks that a coupon is still valid.
     */
    public static class CouponBean implements Serializable {
        private String id;
        private String class_title;
        private String money;
        private String money_title;
        private String intro;
        private String description;
        private String start_time;
        private String end_time;

        public String getId() {
            return id;
        }

        public String getClass_title() {
            return class_title;
        }

        public String getMoney() {
            return money;
        }

        public String getMoney_title() {
            return money_title;
        }

        public String getIntro() {
            return intro;
        }

        public String getDescription() {
            return description;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
