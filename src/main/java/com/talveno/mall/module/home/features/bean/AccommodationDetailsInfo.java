/*
 * Holds one hotel's detail response: the hotel's name and location, its picture list and one page
 * of its rooms. All values, coordinates included, are strings. Nothing here assigns a field, so
 * they stay null until filled by reflection, and each getter returns the stored object itself.
 */
package com.talveno.mall.module.home.features.bean;

import java.util.List;

/**
 * A hotel with its pictures and one page of its rooms.
 */
public class AccommodationDetailsInfo {

    private HotelBean hotel;
    private List<HImagesBean> h_images;
    private List<RoomBean> room;

    public HotelBean getHotel() {
        return hotel;
    }

    public List<HImagesBean> getH_images() {
        return h_images;
    }

    public List<RoomBean> getRoom() {
        return room;
    }

    public static class HotelBean {

        private String title;
        private String province;
        private String city;
        private String district;
        private String address;
        /**
         * Longitude and latitude are text here, unlike the double coordinates in the room details.
         * They need parsing before use on a map, and Double.parseDouble throws on null or blank
         * text.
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

    public static class HImagesBean {

        private String image;

        public String getImage() {
            return image;
        }
    }

    /**
     * Each room has its own id, which is the value to pass on when one room is opened.
     * underline_price sits beside price, and both stay as text.
     */
    public static class RoomBean {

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
