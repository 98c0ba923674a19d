/*
 * Holds one report of a topic list. Every field is private with a getter and no setter or
 * constructor, so nothing in this class assigns them; the author sits in the nested UserInfo, and
 * the attached media sit in a list of Poster entries.
 */
package com.belbevik.component_others.topic;

import java.util.List;

/**
 * One report (news clue) of a topic's list: author, topic, text, counts and media.
 */
public class TopicListBean {

    private String id;
    private String cateid;
    private String catename;
    private String body;
    private String date;
    private String issecret;
    /**
     * The like count and the view count below are Strings, so any comparison or arithmetic on them
     * needs a parse first.
     */
    private String likenum;
    private String pv;
    /**
     * Nothing here assigns it, so it stays null unless set from outside; check it before reading
     * the nickname or avatar.
     */
    private UserInfo memberInfo;
    /**
     * Each Poster pairs a type string with its URL; the list can likewise be null.
     */
    private List<Poster> gallery;

    public String getId() {
        return id;
    }

    public String getCateid() {
        return cateid;
    }

    public String getCatename() {
        return catename;
    }

    public String getBody() {
        return body;
    }

    public String getDate() {
        return date;
    }

    public String getIssecret() {
        return issecret;
    }

    public String getLikenum() {
        return likenum;
    }

    public String getPv() {
        return pv;
    }

    public UserInfo getMemberInfo() {
        return memberInfo;
    }

    public List<Poster> getGallery() {
        return gallery;
    }

    public static class UserInfo {
        private String nickname;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    public static class Poster {
        private String type;
        private String url;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
