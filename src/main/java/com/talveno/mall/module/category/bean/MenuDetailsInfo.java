/*
 * Holds the detail data of one menu entry: an info block, lists of linked products, steps and
 * further cookbook entries, and share data, each a nested class with getters only. Nothing here
 * fills or changes a field, so an instance keeps the values it was filled with.
 */
package com.talveno.mall.module.category.bean;

import java.util.List;

public class MenuDetailsInfo {

    private InfoBean info;
    private List<CookbookProductBean> cookbook_product;
    private List<CookbookStepBean> cookbook_step;
    private List<CookbookBean> cookbook;
    private ShareDataBean share_data;

    public InfoBean getInfo() {
        return info;
    }

    public List<CookbookProductBean> getCookbook_product() {
        return cookbook_product;
    }

    public List<CookbookStepBean> getCookbook_step() {
        return cookbook_step;
    }

    public List<CookbookBean> getCookbook() {
        return cookbook;
    }

    public ShareDataBean getShare_data() {
        return share_data;
    }

    /**
     * Main block: title, image, video, nandu_title, duration and intro as strings, with is_like
     * and is_collect as ints.
     */
    public static class InfoBean {
        private String title;
        private String image;
        private String video;
        private String nandu_title;
        private String duration;
        private String intro;
        /**
         * Ints rather than strings, so code can compare them numerically without parsing.
         */
        private int is_like;
        private int is_collect;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getVideo() {
            return video;
        }

        public String getNandu_title() {
            return nandu_title;
        }

        public String getDuration() {
            return duration;
        }

        public String getIntro() {
            return intro;
        }

        public int getIs_like() {
            return is_like;
        }

        public int getIs_collect() {
            return is_collect;
        }
    }

    /**
     * Linked product card with id, image, title, short description, price and unit; the same
     * fields as CategoryProductListInfo minus is_presale, but a separate type.
     */
    public static class CookbookProductBean {
        private String id;
        private String image;
        private String title;
        private String simple_desc;
        private String price;
        private String unit;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getSimple_desc() {
            return simple_desc;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }
    }

    /**
     * One step as two strings, a step label and its content.
     */
    public static class CookbookStepBean {
        private String step;
        private String content;

        public String getStep() {
            return step;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Further cookbook entry: id, image, title and duration.
     */
    public static class CookbookBean {
        private String id;
        private String image;
        private String title;
        private String duration;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getDuration() {
            return duration;
        }
    }

    /**
     * Share payload: description, icon, webpage URL and path as strings; ProductDetailsInfo
     * declares its own ShareDataBean with the same fields, and the two types cannot be assigned to
     * each other.
     */
    public static class ShareDataBean {
        private String description;
        private String icon;
        private String webpageURL;
        private String path;

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public String getWebpageURL() {
            return webpageURL;
        }

        public String getPath() {
            return path;
        }
    }
}
