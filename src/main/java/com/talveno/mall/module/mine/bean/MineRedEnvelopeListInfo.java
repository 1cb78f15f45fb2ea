/*
 * Holds two parallel lists of red envelopes, list and use_list, each with its own row type. The
 * two row types share all their string fields, except that only UseListBean has an id, so only
 * use_list entries can be referred to by id from this data. Both lists start as null, and the
 * getters return the stored lists.
 */
package com.talveno.mall.module.mine.bean;

import java.util.List;

/**
 * The user's red envelopes; use_list holds those usable now.
 */
public class MineRedEnvelopeListInfo {

    private List<ListBean> list;
    private List<UseListBean> use_list;

    public List<ListBean> getList() {
        return list;
    }

    public List<UseListBean> getUse_list() {
        return use_list;
    }

    public static class ListBean {

        private String class_title;
        private String title;
        /**
         * The amount and its label arrive as two separate strings; nothing here formats money or
         * builds money_title from it.
         */
        private String money;
        private String money_title;
        /**
         * start_time and end_time are unparsed strings, so comparing them to the current time
         * means parsing them in whatever format the response uses.
         */
        private String start_time;
        private String end_time;
        private String description;

        public String getClass_title() {
            return class_title;
        }

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getMoney_title() {
            return money_title;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * This is a separate type rather than a reuse of ListBean, so changing one row shape does not
     * change the other; shared fields have to be kept in step by hand.
     */
    public static class UseListBean {

        private String id;
        private String class_title;
        private String title;
        private String money;
        private String money_title;
        private String start_time;
        private String end_time;
        private String description;

        public String getId() {
            return id;
        }

        public String getClass_title() {
            return class_title;
        }

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getMoney_title() {
            return money_title;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getDescription() {
            return description;
        }
    }
}
