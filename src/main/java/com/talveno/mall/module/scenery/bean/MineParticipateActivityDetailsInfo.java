/*
 * Holds one activity with its time, place, price and payment fields, plus a list of DataBean
 * people, each with a username, sex and phone.
 */
package com.talveno.mall.module.scenery.bean;

import java.util.List;

public class MineParticipateActivityDetailsInfo {

    private String image;
    private String title;
    private String start_time;
    private String address;
    /**
     * price, pay_type and pay_time are strings; price needs parsing before any arithmetic.
     */
    private String price;
    private String pay_type;
    private String pay_time;
    /**
     * May be null or empty. DataBean has the same three fields as ActivitySignUpDataInfo but is a
     * separate class.
     */
    private List<DataBean> data;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getAddress() {
        return address;
    }

    public String getPrice() {
        return price;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPay_time() {
        return pay_time;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String username;
        private String sex;
        private String phone;

        public String getUsername() {
            return username;
        }

        public String getSex() {
            return sex;
        }

        public String getPhone() {
            return phone;
        }
    }
}
