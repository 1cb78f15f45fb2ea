package com.talveno.mall.module.mine.bean;

/**
 * Super member page: invitations needed and the rules text.
 */
public class SuperMemberDataInfo {

    private String number;
    private String content;

    public String getNumber() {
        return number;
    }

    public String getContent() {
        return content;
    }
}
