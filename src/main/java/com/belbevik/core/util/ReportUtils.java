/*
 * Turns actions on news items (view, comment, share, like, collect) and live-stream views into
 * analytics events. Each public method picks an event key and passes its fields to
 * DZAnalytics.recordEvent as a string map. Every path first checks BaseApp.isReport and sends
 * nothing while it is false. The news methods share report, which builds the map; ReportLive
 * builds its own map with only id and addr.
 */
package com.belbevik.core.util;

import androidx.collection.ArrayMap;

import com.belbevik.core.base.BaseApp;
import com.drarotro.analytics.DZAnalytics;

/**
 * 内容行为上报（DZAnalytics），只有 BaseApp.isReport 打开时才上报
 */
public class ReportUtils {

    public static void ReportNews(String id, String type, String title, String publishTime, String url) {
        report("news_view", id, type, title, publishTime, url);
    }

    public static void ReportComment(String id, String type, String title, String publishTime, String url) {
        report("news_comment", id, type, title, publishTime, url);
    }

    public static void ReportShare(String id, String type, String title, String publishTime, String url) {
        report("news_share", id, type, title, publishTime, url);
    }

    /**
     * Likes and collects pass a null url, so report leaves the url key out of their events instead
     * of sending a null value.
     */
    public static void ReportLike(String id, String type, String title, String publishTime) {
        report("news_like", id, type, title, publishTime, null);
    }

    public static void ReportCollect(String id, String type, String title, String publishTime) {
        report("news_collect", id, type, title, publishTime, null);
    }

    public static void ReportLive(String id, String addr) {
        if (!BaseApp.isReport) {
            return;
        }
        ArrayMap<String, String> args = new ArrayMap<>();
        args.put("id", id);
        args.put("addr", addr);
        DZAnalytics.recordEvent("live_view", args);
    }

    private static void report(String key, String id, String type, String title, String publishTime, String url) {
        if (!BaseApp.isReport) {
            return;
        }
        ArrayMap<String, String> args = new ArrayMap<>();
        args.put("id", id);
        args.put("type", type);
        args.put("title", title);
        args.put("publishTime", publishTime);
        if (url != null) {
            args.put("url", url);
        }
        DZAnalytics.recordEvent(key, args);
    }
}
