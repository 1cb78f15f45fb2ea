/*
 * Holds one list entry with a type string and an is_video flag, both text. start_time,
 * number_register and address read as null when not set, so a row that shows them checks each.
 */
package com.talveno.mall.module.scenery.bean;

public class SceneryListInfo {

    private String id;
    private String type;
    private String image;
    private String is_video;
    private String title;
    private String start_time;
    private String number_register;
    private String address;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getIs_video() {
        return is_video;
    }

    public String getTitle() {
        return title;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getNumber_register() {
        return number_register;
    }

    public String getAddress() {
        return address;
    }
}
