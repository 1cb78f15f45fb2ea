/*
 * A help category with an id and title and a nested list of question entries that carry only a
 * title, no id.
 */
package com.talveno.mall.module.mine.bean;

import java.util.List;

/**
 * One help category with its first questions.
 */
public class HelpCategoryListInfo {

    private String id;
    private String title;
    /**
     * Null when absent rather than empty.
     */
    private List<ListBean> list;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String title;

        public String getTitle() {
            return title;
        }
    }
}
