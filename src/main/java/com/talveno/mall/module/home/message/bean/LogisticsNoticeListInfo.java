package com.talveno.mall.module.home.message.bean;

/**
 * A delivery notice.
 */
public class LogisticsNoticeListInfo {

    private String type_assist; // "31": goods order, "32": gift card order, "33": house match card
    private String yw_id; // id of the order or card
    private String add_time;
    private String title;
    private ListBean list;

    public String getType_assist() {
        return type_assist;
    }

    public String getYw_id() {
        return yw_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getTitle() {
        return title;
    }

    public ListBean getList() {
        return list;
    }

    /**
     * The goods sent.
     */
    public static class ListBean {

        private String image;
        private String title;
        private String express_title;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getExpress_title() {
            return express_title;
        }
    }
}
