/*
 * A favourited article row with an id, image and title, each a string left null if its key is
 * absent.
 */
package com.talveno.mall.module.mine.bean;

/**
 * One article in the user's favourites.
 */
public class CollectionSceneryListInfo {

    private String id;
    private String image;
    private String title;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
