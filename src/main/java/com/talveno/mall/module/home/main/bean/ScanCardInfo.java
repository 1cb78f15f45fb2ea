package com.talveno.mall.module.home.main.bean;

/**
 * The card that a scanned code stands for.
 */
public class ScanCardInfo {

    private String card_number;
    private String card_password;

    public String getCard_number() {
        return card_number;
    }

    public String getCard_password() {
        return card_password;
    }
}
