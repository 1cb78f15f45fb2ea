/*
 * Holds the user's income total, three frozen amounts and one page of income records, each with
 * money, time and remark, all as strings.
 */
package com.talveno.mall.module.mine.bean;

import java.util.List;

/**
 * Income totals and the income records of one page.
 */
public class IncomeDetailInfo {

    private String total;
    /**
     * Field names match the response keys letter for letter, this one included, so renaming it
     * breaks the mapping.
     */
    private String alredy_frozen;
    private String progress_frozen;
    private String refund_frozen;
    private List<ListBean> list;

    public String getTotal() {
        return total;
    }

    public String getAlredy_frozen() {
        return alredy_frozen;
    }

    public String getProgress_frozen() {
        return progress_frozen;
    }

    public String getRefund_frozen() {
        return refund_frozen;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String money;
        private String add_time;
        private String remark;

        public String getMoney() {
            return money;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getRemark() {
            return remark;
        }
    }
}
