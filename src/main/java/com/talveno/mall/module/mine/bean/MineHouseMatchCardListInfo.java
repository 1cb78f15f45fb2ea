/*
 * Wraps the user's house match cards in one list of ListBean rows whose values are all strings.
 * getList returns the stored list itself, and it is null until filled.
 */
package com.talveno.mall.module.mine.bean;

import java.util.List;

/**
 * The user's house match (home delivery) cards.
 */
public class MineHouseMatchCardListInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String image;
        /**
         * usage_state stays a raw string; no mapping to states happens in this class.
         */
        private String usage_state;
        private String title;
        private String intro;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getUsage_state() {
            return usage_state;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }
    }
}
