/*
 * Holds a group's header data in GroupInfoBean and its members as a list of ListBean. Either part
 * may be null, so callers check group_info and list before reading.
 */
package com.talveno.mall.module.scenery.bean;

import java.util.List;

public class GroupChatDetailsInfo {

    private GroupInfoBean group_info;
    private List<ListBean> list;

    public GroupInfoBean getGroup_info() {
        return group_info;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Adds notice to the image, title and intro that GroupChatDataInfo also carries.
     */
    public static class GroupInfoBean {
        private String image;
        private String title;
        private String intro;
        private String notice;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public String getNotice() {
            return notice;
        }
    }

    /**
     * Same shape as GroupMemberListInfo plus member_id; is_lord is a string here as well.
     */
    public static class ListBean {
        private String member_id;
        private String avatar;
        private String nickname;
        private String is_lord;

        public String getMember_id() {
            return member_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getIs_lord() {
            return is_lord;
        }
    }
}
