/*
 * Holds profile fields, all as strings; no code here sets a field, so each getter returns null
 * until reflection fills it.
 */
package com.talveno.mall.module.mine.bean;

/**
 * The logged-in user's profile.
 */
public class UserInfo {

    private String nickname;
    private String user_img;
    /**
     * id and user_id are two distinct fields; nothing here states how they relate, so one
     * shouldn't stand in for the other.
     */
    private String id;
    private String user_id;
    private String mobile;
    private String gender;
    private String birthday;
    private String mobile_title;
    /**
     * The three is_* flags are strings rather than booleans, so callers compare their text.
     */
    private String is_password;
    private String is_set_pay_password;
    private String is_qyyh;

    public String getNickname() {
        return nickname;
    }

    public String getUser_img() {
        return user_img;
    }

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getMobile_title() {
        return mobile_title;
    }

    public String getIs_password() {
        return is_password;
    }

    public String getIs_set_pay_password() {
        return is_set_pay_password;
    }

    public String getIs_qyyh() {
        return is_qyyh;
    }
}
