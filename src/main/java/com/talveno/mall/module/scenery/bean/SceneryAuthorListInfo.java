/*
 * Holds one author entry with an id, image, title and intro, all strings that stay null until
 * reflection sets them.
 */
package com.talveno.mall.module.scenery.bean;

public class SceneryAuthorListInfo {

    private String id;
    private String image;
    private String title;
    private String intro;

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
}
