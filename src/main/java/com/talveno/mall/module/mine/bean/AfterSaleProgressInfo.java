/*
 * Carries the overall status of an after-sale request and its list of step records, each with an
 * id, a time, a remark and its own status string.
 */
package com.talveno.mall.module.mine.bean;

import java.util.List;

/**
 * Progress of an after-sale request: its status and the steps so far.
 */
public class AfterSaleProgressInfo {

    private String status;
    private List<ListBean> list;

    public String getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String add_time;
        private String remark;
        /**
         * A per-step value, kept apart from the request-wide status field above.
         */
        private String status;

        public String getId() {
            return id;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getRemark() {
            return remark;
        }

        public String getStatus() {
            return status;
        }
    }
}
