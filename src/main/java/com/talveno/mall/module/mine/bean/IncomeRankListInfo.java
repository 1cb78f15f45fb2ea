/*
 * Gives the user's own ranking position as an int and the ranked users, each with avatar, nickname
 * and amount as strings.
 */
package com.talveno.mall.module.mine.bean;

import java.util.List;

/**
 * Income ranking: the user's place and the ranked users.
 */
public class IncomeRankListInfo {

    /**
     * A primitive int, so a missing key reads as 0 rather than null.
     */
    private int position;
    private List<ListBean> list;

    public int getPosition() {
        return position;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String avatar_img;
        private String nickname;
        private String moneys;

        public String getAvatar_img() {
            return avatar_img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMoneys() {
            return moneys;
        }
    }
}
