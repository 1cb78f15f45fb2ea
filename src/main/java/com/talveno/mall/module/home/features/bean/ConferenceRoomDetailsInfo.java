/*
 * Holds one conference room's detail response: the room with its video and location, its pictures,
 * its facilities, the service packages and the data for sharing. Everything is text, except the
 * coordinates, which are primitive doubles. Nothing here assigns a field, so object fields stay
 * null and the doubles stay 0.0 until filled by reflection.
 */
package com.talveno.mall.module.home.features.bean;

import java.util.List;

/**
 * A conference room with its media, facilities, service packages and share data.
 */
public class ConferenceRoomDetailsInfo {

    private RoomBean room;
    private List<RoomImageBean> roomImage;
    private List<FacilityBean> facility;
    /**
     * This field has no name annotation. Anything that fills fields by name must use the key
     * valueAddedServicePackageListInfoList exactly.
     */
    private List<ValueAddedServicePackageListInfo> valueAddedServicePackageListInfoList;
    private ShareDataBean share_data;

    public RoomBean getRoom() {
        return room;
    }

    public List<RoomImageBean> getRoomImage() {
        return roomImage;
    }

    public List<FacilityBean> getFacility() {
        return facility;
    }

    public List<ValueAddedServicePackageListInfo> getValueAddedServicePackageListInfoList() {
        return valueAddedServicePackageListInfoList;
    }

    public ShareDataBean getShare_data() {
        return share_data;
    }

    public static class RoomBean {

        /**
         * rongna holds the room's capacity as text, as in the order draft's MeetBean.
         */
        private String rongna;

        public String getRongna() {
            return rongna;
        }

        private String title;
        private String video;
        private String price;
        private String underline_price;
        /**
         * storage is a String, so test it with "0".equals(storage). Parsing it to a number would
         * throw on null or non-numeric text.
         */
        private String storage; // "0": none left
        /**
         * The address and the coordinates are nested one level down here, unlike the room in the
         * accommodation details, which keeps them on the room itself.
         */
        private CoordinateBean coordinate;

        public String getTitle() {
            return title;
        }

        public String getVideo() {
            return video;
        }

        public String getPrice() {
            return price;
        }

        public String getUnderline_price() {
            return underline_price;
        }

        public String getStorage() {
            return storage;
        }

        public CoordinateBean getCoordinate() {
            return coordinate;
        }

        public static class CoordinateBean {

            private String province;
            private String city;
            private String district;
            private String address;
            /**
             * Primitive doubles read as 0.0 when missing. A map cannot tell that value apart from
             * a real point.
             */
            private double latitude;
            private double longitude;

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

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }
        }
    }

    public static class RoomImageBean {

        private String image;

        public String getImage() {
            return image;
        }
    }

    /**
     * Each facility is an icon and a title, shown as a pair.
     */
    public static class FacilityBean {

        private String icon;
        private String title;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class ShareDataBean {

        private String description;
        private String icon;
        /**
         * Spelled in camel case, unlike the underscore names in this class. Anything that fills
         * fields by name must match it exactly.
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
