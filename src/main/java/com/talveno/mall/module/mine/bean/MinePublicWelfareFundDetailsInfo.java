/*
 * Holds one public welfare fund response: balance, charity_fund_level and fund_id as strings, plus
 * a list of activity rows. Nothing is set in code, so every field stays null until filled
 * reflectively, and getList returns the stored list itself.
 */
package com.talveno.mall.module.mine.bean;

import java.util.List;

/**
 * A public welfare fund: balance, level and its activities.
 */
public class MinePublicWelfareFundDetailsInfo {

    private String balance;
    private String charity_fund_level;
    private List<ListBean> list;
    private String fund_id;

    public String getBalance() {
        return balance;
    }

    public String getCharity_fund_level() {
        return charity_fund_level;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getFund_id() {
        return fund_id;
    }

    public static class ListBean {

        private String id;
        private String attachment;
        private String title;
        private String start_time;
        /**
         * number_register is a string like the other fields, so a count must be parsed first;
         * start_time is likewise kept as unparsed text.
         */
        private String number_register;
        private String address;

        public String getId() {
            return id;
        }

        public String getAttachment() {
            return attachment;
        }

        public String getTitle() {
            return title;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getNumber_register() {
            return number_register;
        }

        public String getAddress() {
            return address;
        }
    }
}
