/*
 * Holds one review: avatar, nickname, add time, content and star as strings, plus a list of image
 * entries that each wrap one image string.
 */
package com.talveno.mall.module.category.bean;

import java.util.List;

public class ProductAllEvaluationListInfo {

    private String avatar;
    private String member_nickname;
    private String add_time;
    private String content;
    /**
     * A String, so showing it in RatingStarView needs Float.parseFloat first, which throws on text
     * that is not a number.
     */
    private String star;
    private List<ImageListBean> image_list;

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

    public String getStar() {
        return star;
    }

    public List<ImageListBean> getImage_list() {
        return image_list;
    }

    public static class ImageListBean {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
