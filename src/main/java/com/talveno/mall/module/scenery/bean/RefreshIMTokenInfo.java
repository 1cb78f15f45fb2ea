/*
 * Holds a single token string, which stays null until reflection sets it.
 */
package com.talveno.mall.module.scenery.bean;

public class RefreshIMTokenInfo {

    private String token;

    public String getToken() {
        return token;
    }
}
