/*
 * Describes one held equity as a flat record with a nested spec list. type sits beside both
 * product_id and room_id, and nothing here ties which id is set to the value of type. No setters
 * exist, so values arrive only by reflection, and getters return the stored references.
 */
package com.talveno.mall.module.mine.bean;

import java.util.List;

/**
 * One equity (product or room right) the user holds.
 */
public class MineEquityListInfo {

    private String type;
    private String product_id;
    private String room_id;
    private String image;
    private String title;
    private SpecValueBean spec_value;
    private String minsu_title;

    public String getType() {
        return type;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public SpecValueBean getSpec_value() {
        return spec_value;
    }

    public String getMinsu_title() {
        return minsu_title;
    }

    /**
     * Specs sit two levels down, so a caller must null-check spec_value and then spec_info before
     * reading each SpecInfoBean title.
     */
    public static class SpecValueBean {

        private List<SpecInfoBean> spec_info;

        public List<SpecInfoBean> getSpec_info() {
            return spec_info;
        }

        public static class SpecInfoBean {

            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
