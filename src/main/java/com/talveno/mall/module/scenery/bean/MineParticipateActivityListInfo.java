/*
 * Holds a summary of one activity: an id to open it by, display fields, and a list of people whose
 * DataBean lacks the sex field that the details type keeps.
 */
package com.talveno.mall.module.scenery.bean;

import java.util.List;

public class MineParticipateActivityListInfo {

    private String id;
    private String image;
    private String title;
    private String start_time;
    private String address;
    /**
     * May be null or empty; no count field exists, so the list size is the only count of people.
     */
    private List<DataBean> data;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getAddress() {
        return address;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String username;
        private String phone;

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }
    }
}
