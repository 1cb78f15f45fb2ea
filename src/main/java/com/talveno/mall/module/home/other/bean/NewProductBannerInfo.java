package com.talveno.mall.module.home.other.bean;

/**
 * A banner of the new product screen.
 */
public class NewProductBannerInfo {

    private String save_path;
    private String url_type; // "1": in-app page, else a web page
    private String module_id;
    private String url_id;
    private String url;

    public String getSave_path() {
        return save_path;
    }

    public String getUrl_type() {
        return url_type;
    }

    public String getModule_id() {
        return module_id;
    }

    public String getUrl_id() {
        return url_id;
    }

    public String getUrl() {
        return url;
    }
}
