/*
 * Wraps a list of gift card entries, each with an id, image, title and intro; the outer object
 * only holds that list, which is null if the key is missing.
 */
package com.talveno.mall.module.mine.bean;

import java.util.List;

/**
 * Gift cards offered to enterprise buyers.
 */
public class EnterpriseProcurementGiftCardListInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String image;
        private String title;
        private String intro;

        public String getId() {
            return id;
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
