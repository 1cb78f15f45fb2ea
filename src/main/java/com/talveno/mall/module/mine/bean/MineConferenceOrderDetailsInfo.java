/*
 * Groups a conference room order's details into three nested objects: the order record, the
 * meeting room and its list of service packages. The JSON key for the packages is package, a Java
 * keyword, so Gson's SerializedName maps it onto the field packageX. All values are strings,
 * including times, counts and prices.
 */
package com.talveno.mall.module.mine.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Details of a conference room order: order, room and service packages.
 */
public class MineConferenceOrderDetailsInfo {

    private OrderBean order;
    private MeetBean meet;
    /**
     * Without this annotation Gson would look for a key named packageX and leave the list null,
     * since package cannot be a field name.
     */
    @SerializedName("package")
    private List<PackageBean> packageX;

    public OrderBean getOrder() {
        return order;
    }

    public MeetBean getMeet() {
        return meet;
    }

    /**
     * Returns null, not an empty list, when the response has no package key.
     */
    public List<PackageBean> getPackageX() {
        return packageX;
    }

    public static class OrderBean {

        private String qr_code;
        private String meeting_title;
        private String status;
        private String usage_state;
        private String start_time;
        private String end_time;
        /**
         * A count kept as text, like days; parse it before any arithmetic.
         */
        private String num;
        private String price;
        /**
         * The _sxw start and end fields are held separately from start_time and end_time; neither
         * pair is derived from the other here.
         */
        private String start_time_sxw;
        private String end_time_sxw;
        private String days;
        private String company;
        private String mobile;
        /**
         * Stored beside price and not computed here from price, num or days, so price "500" and
         * days "2" stay independent of it.
         */
        private String price_all;
        private String order_no;
        private String create_time;
        private String remark;
        /**
         * The order's room id; MeetBean carries the room's display fields but no id.
         */
        private String meeting_room_id;

        public String getQr_code() {
            return qr_code;
        }

        public String getMeeting_title() {
            return meeting_title;
        }

        public String getStatus() {
            return status;
        }

        public String getUsage_state() {
            return usage_state;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }

        public String getStart_time_sxw() {
            return start_time_sxw;
        }

        public String getEnd_time_sxw() {
            return end_time_sxw;
        }

        public String getDays() {
            return days;
        }

        public String getCompany() {
            return company;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPrice_all() {
            return price_all;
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

        public String getMeeting_room_id() {
            return meeting_room_id;
        }
    }

    public static class MeetBean {

        private String image;
        private String title;
        private String intro;
        private String price;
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

    public static class PackageBean {

        private String title;
        private String remark;
        /**
         * Each package has its own price string, and no package total is summed here.
         */
        private String price;

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public String getPrice() {
            return price;
        }
    }
}
