/*
 * Holds one TV or radio programme as received, used both in lists and inside TVDetailEntity. It
 * also stores local playback state that is set through setters: the playable address in fileurl,
 * the playing flag and a PlayerState. id, title, thumbnail and the like and favourite fields can
 * be overwritten as well. Media and share data are only read. The nested ShareEntity is a separate
 * type from the package-level ShareEntity.
 */
package com.belbevik.core.entity;

import com.belbevik.core.player.SuperPlayerDef;

import java.util.List;

/**
 * 电视、广播的一期节目
 */
public class BroadcastListEntity {

    private String id;
    private String title;
    private String short_title;
    private String type;
    private String opentype;
    private String param;
    private String thumbnail;
    private String cateid;
    private String catename;
    /**
     * 节目日期 yyyy-MM-dd
     */
    private String date;
    private long create_at;
    private int likenum;
    /**
     * A String, while likenum is an int, so the two counters need different handling.
     */
    private String commentnum;
    private int islike;
    private int isfavorite;
    /**
     * May be null or empty, so code filling fileurl from the first item must check the size before
     * reading index 0.
     */
    private List<Media> media;
    private ShareEntity share;
    /**
     * 播放地址，取自 media 的第一项或频道的直播流
     */
    private String fileurl;
    /**
     * Local state, not part of the received data. playing and playerState are set separately, so
     * callers must keep the two consistent.
     */
    private boolean playing;
    private SuperPlayerDef.PlayerState playerState;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShort_title() {
        return short_title;
    }

    public String getType() {
        return type;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getCateid() {
        return cateid;
    }

    public String getDate() {
        return date;
    }

    public long getCreate_at() {
        return create_at;
    }

    public int getLikenum() {
        return likenum;
    }

    public void setLikenum(int likenum) {
        this.likenum = likenum;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public int getIslike() {
        return islike;
    }

    public void setIslike(int islike) {
        this.islike = islike;
    }

    public int getIsfavorite() {
        return isfavorite;
    }

    public void setIsfavorite(int isfavorite) {
        this.isfavorite = isfavorite;
    }

    public List<Media> getMedia() {
        return media;
    }

    public ShareEntity getShare() {
        return share;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        return playerState;
    }

    public void setPlayerState(SuperPlayerDef.PlayerState playerState) {
        this.playerState = playerState;
    }

    /**
     * One media source of the programme; only its url is kept.
     */
    public static class Media {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * Share card data: title, link, image and description. It is unrelated to the top-level
     * ShareEntity in this package, which models a share-panel button.
     */
    public static class ShareEntity {
        private String title;
        private String url;
        private String image;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }

        public String getDesc() {
            return desc;
        }
    }
}
