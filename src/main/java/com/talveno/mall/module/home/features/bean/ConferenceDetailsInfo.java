/*
 * Holds one conference venue's detail response: the venue's name and location, its picture list
 * and one page of its rooms. All values, coordinates included, are strings. Nothing here assigns a
 * field, so they stay null until filled by reflection, and each getter returns the stored object
 * itself.
 */
package com.talveno.mall.module.home.features.bean;

import java.util.List;

/**
 * A conference venue with its pictures and one page of its rooms.
 */
public class ConferenceDetailsInfo {

    private MeetInfoBean meet_info;
    private List<ImageBean> image;
    private List<RListBean> r_list;

    public MeetInfoBean getMeet_info() {
        return meet_info;
    }

    public List<ImageBean> getImage() {
        return image;
    }

    public List<RListBean> getR_list() {
        return r_list;
    }

    public static class MeetInfoBean {

        private String title;
        private String province;
        private String city;
        private String district;
        private String address;
        /**
         * The coordinates are text and must be parsed before use on a map. Double.parseDouble
         * throws on null or blank text.
         */
        private String longitude;
        private String latitude;

        public String getTitle() {
            return title;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }
    }

    public static class ImageBean {

        private String image;

        public String getImage() {
            return image;
        }
    }

    /**
     * Holds one room of the venue; its id identifies the room whose details are loaded next. price
     * and underline_price both stay as text.
     */
    public static class RListBean {

        private String id;
        private String image;
        private String title;
        private String intro;
        private String price;
        private String underline_price;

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

        public String getPrice() {
            return price;
        }

        public String getUnderline_price() {
            return underline_price;
        }
    }
}
