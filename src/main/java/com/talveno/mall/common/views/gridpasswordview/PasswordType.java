/*
 * Input styles for the grid password view: digits, hidden text, visible text, or web-style text.
 */
package com.talveno.mall.common.views.gridpasswordview;

/**
 * 密码类型; 数字，文本， 文本明文，文本url网址栏中输入框样式
 */

public enum PasswordType {
    NUMBER,TEXT,TEXT_VISIBLE,TEXT_WEB;
}
