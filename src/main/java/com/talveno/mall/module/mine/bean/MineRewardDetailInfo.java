/*
 * Pairs four reward totals, all strings, with one page of reward records. Each record is a money,
 * title and add_time string, the same three fields as MinePublicWelfareFundDetailInfo, though the
 * two are separate types.
 */
package com.talveno.mall.module.mine.bean;

import java.util.List;

/**
 * Reward totals and the reward records of one page.
 */
public class MineRewardDetailInfo {

    /**
     * These totals are not derived from list here; they are kept as given, so they need not equal
     * a sum over the page.
     */
    private String balance;
    private String stay_out;
    private String consume_money;
    private String expend;
    private List<ListBean> list;

    public String getBalance() {
        return balance;
    }

    public String getStay_out() {
        return stay_out;
    }

    public String getConsume_money() {
        return consume_money;
    }

    public String getExpend() {
        return expend;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String money;
        private String title;
        private String add_time;

        public String getMoney() {
            return money;
        }

        public String getTitle() {
            return title;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
