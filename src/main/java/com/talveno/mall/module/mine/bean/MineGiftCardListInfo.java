/*
 * Wraps the gift cards in one list of ListBean rows whose values are all strings. getList returns
 * the stored list itself, which stays null until filled by reflection because there are no
 * setters.
 */
package com.talveno.mall.module.mine.bean;

import java.util.List;

/**
 * The user's gift cards.
 */
public class MineGiftCardListInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String usage_state;
        private String image;
        private String title;
        private String intro;

        public String getId() {
            return id;
        }

        /**
         * usage_state is kept as a raw string; any mapping to a label or state is done outside
         * this class.
         */
        public String getUsage_state() {
            return usage_state;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }
    }
}
