/*
 * Holds one room's detail response: the room itself, its pictures, the cancel policy text and the
 * data for sharing. All values are strings, except the coordinates, which are primitive doubles.
 * Nothing here assigns a field, so object fields stay null and the doubles stay 0.0 until filled
 * by reflection.
 */
package com.talveno.mall.module.home.features.bean;

import java.util.List;

/**
 * A room with its pictures, cancel policy and share data.
 */
public class AccommodationRoomDetailsInfo {

    private RoomBean room;
    private List<ImgBean> img;
    private CancelBean cancel;
    private ShareDataBean share_data;

    public RoomBean getRoom() {
        return room;
    }

    public List<ImgBean> getImg() {
        return img;
    }

    public CancelBean getCancel() {
        return cancel;
    }

    public ShareDataBean getShare_data() {
        return share_data;
    }

    public static class RoomBean {

        /**
         * Declared apart from the other room fields; its place in the class has no effect on how
         * it is read or filled.
         */
        private String live_number;

        public String getLive_number() {
            return live_number;
        }

        private String title;
        private String video;
        private String bed;
        private String area;
        private String intro;
        private String province;
        private String city;
        private String district;
        private String address;
        private String price;
        private String underline_price;
        /**
         * Primitive doubles cannot be null, so a missing value reads as 0.0. A map would take 0.0,
         * 0.0 as a real point rather than as no position.
         */
        private double latitude;
        private double longitude;

        public String getTitle() {
            return title;
        }

        public String getVideo() {
            return video;
        }

        public String getBed() {
            return bed;
        }

        public String getArea() {
            return area;
        }

        public String getIntro() {
            return intro;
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

        public String getPrice() {
            return price;
        }

        public String getUnderline_price() {
            return underline_price;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }

    public static class ImgBean {

        private String image;

        public String getImage() {
            return image;
        }
    }

    public static class CancelBean {

        private String title;

        public String getTitle() {
            return title;
        }
    }

    public static class ShareDataBean {

        private String description;
        private String icon;
        /**
         * Spelled in camel case, unlike the underscore names around it. Anything that fills fields
         * by name must use this exact spelling.
         */
        private String webpageURL;
        private String path;

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public String getWebpageURL() {
            return webpageURL;
        }

        public String getPath() {
            return path;
        }
    }
}
