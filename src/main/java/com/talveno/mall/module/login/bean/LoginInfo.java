/*
 * Holds a logged-in user's account values, all as Strings. isValid decides from id and password
 * alone whether the values are usable, and setIs_set_pay_password is the only method that changes
 * a field.
 */
package com.talveno.mall.module.login.bean;

public class LoginInfo {

    private String id;
    private String password;
    private String mobile;
    private String register_type;
    private String token;
    private String head_img;
    private String nickname;
    private String is_set_pay_password;

    /**
     * A stored login exists when it holds the uid and password that the API calls send.
     */
    public boolean isValid() {
        // Both checks are needed: for example, id "12" with password "" gives false, and a null id
        // gives false without reading password.
        return id != null && !id.isEmpty() && password != null && !password.isEmpty();
    }

    public String getId() {
        return id;
    }

    public String getPassword() {
        return password;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRegister_type() {
        return register_type;
    }

    public String getToken() {
        return token;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public void setIs_set_pay_password(String is_set_pay_password) {
        this.is_set_pay_password = is_set_pay_password;
    }
}
