package com.talveno.mall.module.mine.bean;

import java.util.List;

/**
 * Cost breakdown of a conference room order: room costs and service packages.
 */
public class ConferenceOrderPayDetailInfo {

    private String price;
    private List<PriceListBean> price_list;
    private List<PackageListBean> package_list;

    public String getPrice() {
        return price;
    }

    public List<PriceListBean> getPrice_list() {
        return price_list;
    }

    public List<PackageListBean> getPackage_list() {
        return package_list;
    }

    // A row of the room cost list (MeetingRoomCostListAdapter), shaped like the confirm-order price list.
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

    public static class PackageListBean {

        private String package_title;
        private String price;

        public String getPackage_title() {
            return package_title;
        }

        public String getPrice() {
            return price;
        }
    }
}
