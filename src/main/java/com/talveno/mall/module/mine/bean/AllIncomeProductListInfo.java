/*
 * A commissioned product row: product id, profit amount, title, image and price as strings, plus a
 * nested share_data block with an icon, a web page URL and a path for sharing the product.
 */
package com.talveno.mall.module.mine.bean;

/**
 * One product the user earns a commission on, with its share data.
 */
public class AllIncomeProductListInfo {

    private String product_id;
    private String profit_amount;
    private String title;
    /**
     * Null when the response omits share_data, so read its getters only after a null check.
     */
    private ShareDataBean share_data;
    private String image;
    private String price;

    public String getProduct_id() {
        return product_id;
    }

    public String getProfit_amount() {
        return profit_amount;
    }

    public String getTitle() {
        return title;
    }

    public ShareDataBean getShare_data() {
        return share_data;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public static class ShareDataBean {

        private String icon;
        private String webpageURL;
        private String path;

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
