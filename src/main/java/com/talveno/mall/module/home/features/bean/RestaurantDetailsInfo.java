/*
 * Holds one restaurant's detail response: the restaurant's name and location, its photos and one
 * page of its set meals. All values, coordinates included, are strings. Nothing here assigns a
 * field, so they stay null until filled by reflection, and each getter returns the stored object
 * itself.
 */
package com.talveno.mall.module.home.features.bean;

import java.util.List;

/**
 * A restaurant with its pictures and one page of its set meals.
 */
public class RestaurantDetailsInfo {

    private CantingBean canting;
    private List<PhotosBean> photos;
    private List<SetmealBean> setmeal;

    public CantingBean getCanting() {
        return canting;
    }

    public List<PhotosBean> getPhotos() {
        return photos;
    }

    public List<SetmealBean> getSetmeal() {
        return setmeal;
    }

    public static class CantingBean {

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

    public static class PhotosBean {

        private String image;

        public String getImage() {
            return image;
        }
    }

    /**
     * Holds one set meal, whose id identifies the meal that is opened or ordered next. price and
     * underline_price both stay as text.
     */
    public static class SetmealBean {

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
