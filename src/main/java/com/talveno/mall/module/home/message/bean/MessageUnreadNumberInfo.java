package com.talveno.mall.module.home.message.bean;

/**
 * The unread count of one message kind.
 */
public class MessageUnreadNumberInfo {

    private String type; // "1" notice, "2" assets, "3" logistics
    private String num;

    public String getType() {
        return type;
    }

    public String getNum() {
        return num;
    }
}
