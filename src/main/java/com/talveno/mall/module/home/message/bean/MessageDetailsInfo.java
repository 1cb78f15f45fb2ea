/*
 * One message in full: its add time, title and HTML content, read only through getters and null
 * until filled.
 */
package com.talveno.mall.module.home.message.bean;

/**
 * A message in full.
 */
public class MessageDetailsInfo {

    private String add_time;
    private String title;
    private String content; // HTML

    public String getAdd_time() {
        return add_time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
