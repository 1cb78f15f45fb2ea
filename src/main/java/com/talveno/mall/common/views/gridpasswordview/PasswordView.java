package com.talveno.mall.common.views.gridpasswordview;

interface PasswordView {
    /**
     * 设置密文可不可见
     * @param isVisible true可见
     */
    void setPasswordVisibility(boolean isVisible);

    /**
     * 切换密文的可见性，颠倒当前的可见性状态
     */
    void togglePasswordVisibility();

    /**
     * 设置密码类型
     * @param passwordType NUMBER, TEXT, TEXT_VISIBLE, TEXT_WEB
     */
    void setPasswordType(PasswordType passwordType);

    /**
     * 填充密码，或是清空显示空内容
     */
    void setPassword(String password);

    /**
     * 清空
     */
    void clearPassword();

    /**
     * 设置密码监听器
     */
    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);

    /**
     * 获取密码
     */
    String getPassWord();
}
