package com.talveno.mall.module.home.other.bean;

/**
 * The result of one bargain cut.
 */
public class BargainInfo {

    private String bargain_price_money; // amount cut

    public String getBargain_price_money() {
        return bargain_price_money;
    }
}
