package com.talveno.mall.module.home.features.bean;

/**
 * A kind of identity document.
 */
public class CertificateTypeListInfo {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    // The picker wheel shows this text.
    @Override
    public String toString() {
        return title;
    }
}
