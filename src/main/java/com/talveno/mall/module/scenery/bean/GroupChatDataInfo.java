/*
 * Holds one group chat's id, image, title and intro, plus an int join flag.
 */
package com.talveno.mall.module.scenery.bean;

public class GroupChatDataInfo {

    private String id;
    private String image;
    private String title;
    private String intro;
    /**
     * An int, so a missing value reads as 0 while the string fields read as null.
     */
    private int is_join;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public int getIs_join() {
        return is_join;
    }
}
