/*
 * Carries a set meal's detail response in four parts: the meal itself, its picture list, its
 * dishes grouped under titles, and data for sharing it. Dishes nest two levels: each FoodBean has
 * a title and its own list of AllChildBean entries, each with name, number and price text. Nothing
 * here assigns a field, so strings and lists read null and the coordinates read 0.0 until filled
 * from outside.
 */
package com.talveno.mall.module.home.features.bean;

import java.util.List;

/**
 * A set meal with its media, dishes and share data.
 */
public class RestaurantPackageDetailsInfo {

    private MealBean meal;
    private List<MealImagesBean> mealImages;
    private List<FoodBean> food;
    private ShareDataBean share_data;

    public MealBean getMeal() {
        return meal;
    }

    public List<MealImagesBean> getMealImages() {
        return mealImages;
    }

    public List<FoodBean> getFood() {
        return food;
    }

    public ShareDataBean getShare_data() {
        return share_data;
    }

    public static class MealBean {

        private String title;
        private String video;
        private String use_rule;
        private String province;
        private String city;
        private String district;
        private String address;
        private String price;
        /**
         * A second price string kept beside price; nothing in this class relates or compares the
         * two.
         */
        private String underline_price;
        /**
         * Coordinates are primitive doubles, so an absent value reads 0.0 rather than null, and a
         * 0.0, 0.0 pair can't be told apart from a real point there.
         */
        private double latitude;
        private double longitude;

        public String getTitle() {
            return title;
        }

        public String getVideo() {
            return video;
        }

        public String getUse_rule() {
            return use_rule;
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

    public static class MealImagesBean {

        private String image;

        public String getImage() {
            return image;
        }
    }

    /**
     * A group of dishes.
     */
    public static class FoodBean {

        private String title;
        /**
         * Dishes of this group; null until filled, like every list in this class.
         */
        private List<AllChildBean> all_child;

        public String getTitle() {
            return title;
        }

        public List<AllChildBean> getAll_child() {
            return all_child;
        }

        public static class AllChildBean {

            private String title;
            /**
             * Quantity kept as text, like the price beside it; parse both before doing any
             * arithmetic.
             */
            private String number;
            private String price;

            public String getTitle() {
                return title;
            }

            public String getNumber() {
                return number;
            }

            public String getPrice() {
                return price;
            }
        }
    }

    /**
     * Share payload of a text, an icon, a web page address and a path. The same four fields appear
     * in ScenicDetailsInfo and BargainListInfo as separate classes, so a change here does not
     * carry over to them.
     */
    public static class ShareDataBean {

        private String description;
        private String icon;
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
