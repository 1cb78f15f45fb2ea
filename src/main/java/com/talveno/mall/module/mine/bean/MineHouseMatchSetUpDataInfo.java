/*
 * Pairs one address record with two psrq strings; both the outer class and its nested AddressBean
 * are plain mutable holders, read and written through getters and setters. Callers reach the
 * address parts through getAddress() first.
 */
package com.talveno.mall.module.mine.bean;

public class MineHouseMatchSetUpDataInfo {

    /**
     * Null until set, so getAddress().getCity() throws NullPointerException unless the address was
     * filled in.
     */
    private AddressBean address;
    private String psrq;
    /**
     * psrq and psrq_date are stored independently; neither is derived from the other.
     */
    private String psrq_date;

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public String getPsrq() {
        return psrq;
    }

    public void setPsrq(String psrq) {
        this.psrq = psrq;
    }

    public String getPsrq_date() {
        return psrq_date;
    }

    public void setPsrq_date(String psrq_date) {
        this.psrq_date = psrq_date;
    }

    /**
     * Static nested, so it can be created without an outer instance. Each region keeps a code and
     * a _title text separately (for example province and province_title), and nothing keeps the
     * pair matched.
     */
    public static class AddressBean {

        private String id;
        private String real_name;
        private String mobile;
        private String province;
        /**
         * is_default is a string, so a default check compares text.
         */
        private String is_default;
        private String province_title;
        private String city;
        private String city_title;
        private String district;
        private String district_title;
        /**
         * Same name as the outer address field but a String, so the outer getAddress returns an
         * AddressBean while this one returns the street text. Joining province_title, city_title,
         * district_title and address with + prints "null" for any unset part.
         */
        private String address;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public String getProvince_title() {
            return province_title;
        }

        public void setProvince_title(String province_title) {
            this.province_title = province_title;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCity_title() {
            return city_title;
        }

        public void setCity_title(String city_title) {
            this.city_title = city_title;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getDistrict_title() {
            return district_title;
        }

        public void setDistrict_title(String district_title) {
            this.district_title = district_title;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
