/*
 * Holds the two keyword lists shown before a search, each entry wrapping one String. The two
 * nested types have the same single field but are distinct types, so one list cannot hold the
 * other's entries. Lists are returned as stored and are null when never set.
 */
package com.talveno.mall.module.home.search.bean;

import java.util.List;

/**
 * The hot and season keywords shown before a search.
 */
public class SearchEntryInfo {

    private List<SearchKeywordsBean> search_keywords;
    private List<SearchKeywordsTimeBean> search_keywords_time;

    public List<SearchKeywordsBean> getSearch_keywords() {
        return search_keywords;
    }

    public List<SearchKeywordsTimeBean> getSearch_keywords_time() {
        return search_keywords_time;
    }

    /**
     * A hot keyword.
     */
    public static class SearchKeywordsBean {

        private String keywords;

        public String getKeywords() {
            return keywords;
        }
    }

    /**
     * A season keyword.
     */
    public static class SearchKeywordsTimeBean {

        private String keywords;

        public String getKeywords() {
            return keywords;
        }
    }
}
