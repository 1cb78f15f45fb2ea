package com.talveno.mall.module.scenery.bean;

/**
 * One person signed up for an activity; the list is sent to the server as JSON.
 */
public class ActivitySignUpDataInfo {

    private String username;
    private String sex;
    private String phone;

    public ActivitySignUpDataInfo() {
    }

    public ActivitySignUpDataInfo(String username, String sex, String phone) {
        this.username = username;
        this.sex = sex;
        this.phone = phone;
    }

    public String getUsername() {
        return username;
    }

    public String getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }
}
