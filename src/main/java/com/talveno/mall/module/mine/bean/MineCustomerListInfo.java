/*
 * Holds a customer count as a string and a list of customers with avatar and nickname; the count
 * is its own field and is not taken from the list size.
 */
package com.talveno.mall.module.mine.bean;

import java.util.List;

/**
 * The user's customers and their count.
 */
public class MineCustomerListInfo {

    private String count;
    private List<ListBean> list;

    public String getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String avatar_img;
        private String nickname;

        public String getAvatar_img() {
            return avatar_img;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
