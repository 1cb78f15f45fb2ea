package com.talveno.mall.module.home.main.bean;

/**
 * The JSON held by a card's QR code.
 */
public class ScanResultInfo {

    private String encrypt; // the text sent to the server
    private int type; // 0: gift card, else house match card

    public String getEncrypt() {
        return encrypt;
    }

    public int getType() {
        return type;
    }
}
