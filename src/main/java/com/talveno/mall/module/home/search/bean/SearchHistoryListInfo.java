package com.talveno.mall.module.home.search.bean;

/**
 * A keyword the user searched.
 */
public class SearchHistoryListInfo {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
