/*
 * Holds a member's avatar, nickname and is_lord flag as strings; the flag is compared as text, not
 * as a boolean.
 */
package com.talveno.mall.module.scenery.bean;

public class GroupMemberListInfo {

    private String avatar;
    private String nickname;
    private String is_lord;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIs_lord() {
        return is_lord;
    }
}
