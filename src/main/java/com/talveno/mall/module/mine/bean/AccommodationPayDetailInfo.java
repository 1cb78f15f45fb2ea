package com.talveno.mall.module.mine.bean;

import java.util.List;

/**
 * Cost breakdown of an accommodation order: total price and the price of each night.
 */
public class AccommodationPayDetailInfo {

    private String price;
    private List<DateMoneyBean> date_money;

    public String getPrice() {
        return price;
    }

    public List<DateMoneyBean> getDate_money() {
        return date_money;
    }

    public static class DateMoneyBean {

        private String date_time;
        private String price;

        public String getDate_time() {
            return date_time;
        }

        public String getPrice() {
            return price;
        }
    }
}
