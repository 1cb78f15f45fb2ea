/*
 * Holds the draft of a conference room order as read by Gson: the room summary, the room total and
 * the grand total, one price line per entry, and the service packages. All amounts are strings, so
 * any sum needs parsing first. The package list reuses ValueAddedServicePackageListInfo, the same
 * type the room details use.
 */
package com.talveno.mall.module.home.features.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The conference room order draft: room, prices per day and service packages.
 */
public class ConferenceRoomConfirmOrderInfo {

    private MeetBean meet;
    /**
     * room_total_price and total_price are sent separately. Nothing here derives one from the
     * other or from price_list.
     */
    private String room_total_price;
    private String total_price;
    private List<PriceListBean> price_list;
    /**
     * package is a Java keyword, so the field is named packageX and this annotation maps it to the
     * JSON key "package". Without it, Gson would look for "packageX" and leave the list null.
     */
    @SerializedName("package")
    private List<ValueAddedServicePackageListInfo> packageX;

    public MeetBean getMeet() {
        return meet;
    }

    public String getRoom_total_price() {
        return room_total_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public List<PriceListBean> getPrice_list() {
        return price_list;
    }

    public List<ValueAddedServicePackageListInfo> getPackageX() {
        return packageX;
    }

    public static class MeetBean {

        private String image;
        private String title;
        private String intro;
        private String rongna; // capacity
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

        public String getRongna() {
            return rongna;
        }

        public String getPrice() {
            return price;
        }
    }

    public static class PriceListBean {

        private String title;
        private String price;

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }
    }
}
