/*
 * Carries a scenic spot's detail response: title, video and picture list, adult and child ticket
 * prices each paired with an underline price, HTML content, address parts with coordinates, and
 * share data. Unlike the set meal details, the spot's own fields sit at the top level rather than
 * in a nested bean. Fields are only read here; each stays null, or 0.0 for the doubles, until
 * filled from outside.
 */
package com.talveno.mall.module.home.features.bean;

import java.util.List;

/**
 * A scenic spot with its media, ticket prices, place and share data.
 */
public class ScenicDetailsInfo {

    private String title;
    private String video;
    private List<ImgBean> img;
    /**
     * Adult and child prices each come as a pair of strings, the price and an underline price;
     * none of them is parsed here.
     */
    private String adult_price;
    private String adult_underline_price;
    private String child_price;
    private String child_underline_price;
    private String content; // HTML
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * Primitive doubles read 0.0 when absent, never null.
     */
    private double latitude;
    private double longitude;
    private ShareDataBean share_data;

    public String getTitle() {
        return title;
    }

    public String getVideo() {
        return video;
    }

    public List<ImgBean> getImg() {
        return img;
    }

    public String getAdult_price() {
        return adult_price;
    }

    public String getAdult_underline_price() {
        return adult_underline_price;
    }

    public String getChild_price() {
        return child_price;
    }

    public String getChild_underline_price() {
        return child_underline_price;
    }

    public String getContent() {
        return content;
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

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public ShareDataBean getShare_data() {
        return share_data;
    }

    public static class ImgBean {

        private String image;

        public String getImage() {
            return image;
        }
    }

    /**
     * Same four share fields as RestaurantPackageDetailsInfo.ShareDataBean, but a separate type,
     * so one can't be passed where the other is expected.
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
