/*
 * Holds one review: the author's avatar and nickname, the time, the text, and a list of ImageBean
 * wrappers.
 */
package com.talveno.mall.module.scenery.bean;

import java.util.List;

public class SceneryAllEvaluationListInfo {

    private String avatar;
    private String member_nickname;
    private String add_time;
    private String content;
    /**
     * Each image is wrapped in an ImageBean with one string, so callers map the list through
     * getImage() to get plain strings.
     */
    private List<ImageBean> image;

    public String getAvatar() {
        return avatar;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getContent() {
        return content;
    }

    public List<ImageBean> getImage() {
        return image;
    }

    public static class ImageBean {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
