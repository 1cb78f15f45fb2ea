/*
 * Holds one saved guest from a list response: an id, the real name and the identity card number,
 * all as text and with no setters.
 */
package com.talveno.mall.module.home.features.bean;

/**
 * A saved guest who can check in.
 */
public class OccupantsListInfo {

    private String id;
    private String real_name;
    private String id_card;

    public String getId() {
        return id;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getId_card() {
        return id_card;
    }
}
