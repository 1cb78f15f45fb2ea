/*
 * Holds a two-level category tree as read from a response. Top-level categories come as one flat
 * list, and second-level categories come as a separate list, each with a banner and its children.
 * Nothing in the class assigns a field, so every field stays null until something fills it by
 * reflection. Each getter returns the stored list itself, not a copy.
 */
package com.talveno.mall.module.category.bean;

import java.util.List;

public class SecondCategoryDataInfo {

    private List<CategoryBean> category;
    /**
     * Kept apart from category. Nothing here links an entry to its parent in that list, so the
     * caller must do any matching by id.
     */
    private List<TwoCategoryBean> two_category;

    public List<CategoryBean> getCategory() {
        return category;
    }

    public List<TwoCategoryBean> getTwo_category() {
        return two_category;
    }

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

    public static class TwoCategoryBean {
        private String id;
        private String icon;
        private String title;
        private BannerBean banner;
        private List<ChildBean> child;

        public String getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public BannerBean getBanner() {
            return banner;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        /**
         * Has the same three link fields as the list-page banners, but no url_type or url. It
         * offers no choice between an in-app page and a web page.
         */
        public static class BannerBean {
            private String save_path;
            private String module_id;
            private String url_id;

            public String getSave_path() {
                return save_path;
            }

            public String getModule_id() {
                return module_id;
            }

            public String getUrl_id() {
                return url_id;
            }
        }

        /**
         * This is the leaf level: only an id and a title, with no icon and no further children.
         */
        public static class ChildBean {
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
}
