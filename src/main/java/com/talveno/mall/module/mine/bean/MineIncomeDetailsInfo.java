package com.talveno.mall.module.mine.bean;

/**
 * The user's income amount.
 */
public class MineIncomeDetailsInfo {

    private String money;

    public String getMoney() {
        return money;
    }
}
