/*
 * Holds one live item for the live widgets: title and short title, poster, playable video URL,
 * share URL, tip text and time strings. It also carries two flags and the id of the widget it
 * belongs to. Equality covers the content fields, so the providers can skip a rebind when a reply
 * matches the item already on screen.
 */
package com.belbevik.core.common.adapter.widgets.live;

import com.belbevik.core.common.adapter.CommonNewsBean;

import java.util.List;
import java.util.Objects;

public class WidgetLiveBean extends CommonNewsBean {
    private String title;//标题
    private String url;
    private String poster;//封面图
    /**
     * The providers play this URL and run a heartbeat for any value that does not end in ".mp4",
     * ignoring letter case.
     */
    private String video;//播放url
    private String tipText;
    private List<String> time;
    private String saveShareUrl;

    /**
     * The live providers read autoplay from WidgetLiveListBeanParent, not from this field.
     */
    private boolean autoplay;//是否自动播放

    public boolean isAutoplay() {
        return autoplay;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    private boolean default_live;//是否是默认的回看数据

    public boolean isDefault_live() {
        return default_live;
    }

    /**
     * WidgetLiveListModel overwrites this with the id it requested. Providers drop any reply whose
     * id differs from their own widget's.
     */
    private int widgetid;//直播组件的ID

    public int getWidgetid() {
        return widgetid;
    }

    public void setWidgetid(int widgetid) {
        this.widgetid = widgetid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getPoster() {
        return poster;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideo() {
        return video;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTime(List<String> time) {
        this.time = time;
    }

    public List<String> getTime() {
        return time;
    }

    public void setSaveShareUrl(String saveShareUrl) {
        this.saveShareUrl = saveShareUrl;
    }

    public String getSaveShareUrl() {
        return saveShareUrl;
    }


    public void setDefault_live(boolean default_live) {
        this.default_live = default_live;
    }

    /**
     * Returns the same field as isDefault_live.
     */
    public boolean getDefault_live() {
        return default_live;
    }

    /**
     * Compares default_live, widgetid, title, url, poster, video, tipText, time and saveShareUrl.
     * Two time lists count as equal only when they hold equal strings in the same order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WidgetLiveBean that = (WidgetLiveBean) o;
        return default_live == that.default_live &&
                widgetid == that.widgetid &&
                Objects.equals(title, that.title) &&
                Objects.equals(url, that.url) &&
                Objects.equals(poster, that.poster) &&
                Objects.equals(video, that.video) &&
                Objects.equals(tipText, that.tipText) &&
                Objects.equals(time, that.time) &&
                Objects.equals(saveShareUrl, that.saveShareUrl);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, so equal beans always share a hash
        // code.
        return Objects.hash(title, url, poster, video, tipText, time, saveShareUrl, default_live, widgetid);
    }

    /**
     * The providers show this instead of title whenever it is non-null and non-empty.
     */
    private String short_title;//直播短标题

    public String getShort_title() {
        return short_title;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }
}
