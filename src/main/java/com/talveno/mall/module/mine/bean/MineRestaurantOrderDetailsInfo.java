/*
 * Models the detail response for one restaurant order in three parts: package holds the order and
 * usage strings, can_package holds display data for the package, and food is a list of groups
 * whose all_child entries are single dishes. Gson fills the fields by reflection, using each field
 * name as the JSON key unless a SerializedName says otherwise. Every value, including prices,
 * counts and times, is a string, and each getter returns the stored object or list.
 */
package com.talveno.mall.module.mine.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Details of a restaurant order: order, package and its dishes.
 */
public class MineRestaurantOrderDetailsInfo {

    /**
     * package is a reserved word in Java, so the field is named packageX and SerializedName maps
     * it back to the JSON key. Renaming the field keeps working only while this annotation stays;
     * without it, packageX would stay null.
     */
    @SerializedName("package")
    private PackageBean packageX;
    private CanPackageBean can_package;
    private List<FoodBean> food;

    public PackageBean getPackageX() {
        return packageX;
    }

    public CanPackageBean getCan_package() {
        return can_package;
    }

    public List<FoodBean> getFood() {
        return food;
    }

    public static class PackageBean {

        private String canting_name;
        private String status;
        private String usage_state;
        private String price;
        private String limit_time;
        private String use_time;
        private String use_rule;
        private String order_no;
        private String pay_time;
        private String num;
        private String remarks;
        private String qr_code;
        private String canting_package_id;

        public String getCanting_name() {
            return canting_name;
        }

        public String getStatus() {
            return status;
        }

        public String getUsage_state() {
            return usage_state;
        }

        public String getPrice() {
            return price;
        }

        public String getLimit_time() {
            return limit_time;
        }

        public String getUse_time() {
            return use_time;
        }

        public String getUse_rule() {
            return use_rule;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getNum() {
            return num;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getQr_code() {
            return qr_code;
        }

        public String getCanting_package_id() {
            return canting_package_id;
        }
    }

    public static class CanPackageBean {

        private String image;
        private String title;
        private String intro;
        /**
         * price and underline_price are both strings, and neither is parsed or compared here.
         */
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

    public static class FoodBean {

        private String title;
        /**
         * Dishes sit one level below their group title, so rendering needs two loops, first over
         * food and then over each group's all_child, with a null check on each.
         */
        private List<AllChildBean> all_child;

        public String getTitle() {
            return title;
        }

        public List<AllChildBean> getAll_child() {
            return all_child;
        }

        public static class AllChildBean {

            private String dish_title;
            private String number;
            private String dish_unit;
            private String dish_price;

            public String getDish_title() {
                return dish_title;
            }

            public String getNumber() {
                return number;
            }

            public String getDish_unit() {
                return dish_unit;
            }

            public String getDish_price() {
                return dish_price;
            }
        }
    }
}
