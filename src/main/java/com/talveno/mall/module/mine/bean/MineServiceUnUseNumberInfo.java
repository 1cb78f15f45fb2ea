/*
 * Holds unused counts per service kind as strings plus an int count; the class never derives count
 * from the four strings, so the two can disagree.
 */
package com.talveno.mall.module.mine.bean;

public class MineServiceUnUseNumberInfo {

    private String jq; //门票数量
    private String zs;
    private String hw; //会议数量
    private String cy; //餐饮数量
    /**
     * Defaults to 0 when never set, unlike the string counts, which stay null.
     */
    private int count;

    public String getJq() {
        return jq;
    }

    public void setJq(String jq) {
        this.jq = jq;
    }

    public String getZs() {
        return zs;
    }

    public void setZs(String zs) {
        this.zs = zs;
    }

    public String getHw() {
        return hw;
    }

    public void setHw(String hw) {
        this.hw = hw;
    }

    public String getCy() {
        return cy;
    }

    public void setCy(String cy) {
        this.cy = cy;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
