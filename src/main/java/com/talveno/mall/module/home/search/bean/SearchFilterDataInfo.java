/*
 * Holds one group of sort options as a list of id and title pairs; getInfo returns the stored
 * list, or null when never set.
 */
package com.talveno.mall.module.home.search.bean;

import java.util.List;

/**
 * A group of sort options.
 */
public class SearchFilterDataInfo {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
