/*
 * Pairs the list of funds, each row made of id, title and remark strings, with the int is_fund.
 * is_fund reads 0 when the key is absent, because int fields default to zero.
 */
package com.talveno.mall.module.mine.bean;

import java.util.List;

/**
 * The public welfare funds and the user's fund state.
 */
public class MinePublicWelfareFundListInfo {

    private int is_fund;
    private List<ListBean> list;

    public int getIs_fund() {
        return is_fund;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String title;
        private String remark;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }
    }
}
