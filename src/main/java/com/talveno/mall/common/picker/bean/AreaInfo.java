/*
 * Holds the province, city and area lists, one bean type per level. The levels are flat lists
 * joined through pid instead of nested lists. Each bean's toString returns its title, which the
 * picker wheel displays.
 */
package com.talveno.mall.common.picker.bean;

import java.util.List;

/**
 * The contents of assets/area.json: three flat lists, linked by pid.
 */
public class AreaInfo {

    private List<ProvBean> prov;
    private List<CityBean> city;
    private List<AreaBean> area;

    public List<ProvBean> getProv() {
        return prov;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public List<AreaBean> getArea() {
        return area;
    }

    /**
     * The top level, so it has no pid.
     */
    public static class ProvBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        // The picker wheel shows an item's toString().
        @Override
        public String toString() {
            return title;
        }
    }

    /**
     * pid holds the id of the entry one level up; the same holds for AreaBean.
     */
    public static class CityBean {
        private String id;
        private String pid;
        private String title;

        public String getId() {
            return id;
        }

        public String getPid() {
            return pid;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public String toString() {
            return title;
        }
    }

    public static class AreaBean {
        private String id;
        private String pid;
        private String title;

        public String getId() {
            return id;
        }

        public String getPid() {
            return pid;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public String toString() {
            return title;
        }
    }
}
