/*
 * Holds one category page's data: a list of top banners, a list of search keywords and a list of
 * categories, each a nested class with string fields and getters only. The list fields have no
 * setters and start out null until filled.
 */
package com.talveno.mall.module.category.bean;

import java.util.List;

public class CategoryDataInfo {

    private List<TopBannerBean> top_banner;
    private List<SearchKeywordsBean> search_keywords;
    private List<CategoryBean> category;

    public List<TopBannerBean> getTop_banner() {
        return top_banner;
    }

    public List<SearchKeywordsBean> getSearch_keywords() {
        return search_keywords;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    /**
     * Banner entry: image save path plus url type, url, module id and url id, all strings.
     */
    public static class TopBannerBean {
        private String save_path;
        private String url_type;
        private String url;
        private String module_id;
        private String url_id;

        public String getSave_path() {
            return save_path;
        }

        public String getUrl_type() {
            return url_type;
        }

        public String getUrl() {
            return url;
        }

        public String getModule_id() {
            return module_id;
        }

        public String getUrl_id() {
            return url_id;
        }
    }

    /**
     * Wraps a single keyword string, one per list entry.
     */
    public static class SearchKeywordsBean {
        private String keywords;

        public String getKeywords() {
            return keywords;
        }
    }

    /**
     * Category entry with id, icon and title.
     */
    public static class CategoryBean {
        private String id;
        private String icon;
        private String title;

        public String getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }
}
