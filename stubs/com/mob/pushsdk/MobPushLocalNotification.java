package com.mob.pushsdk;

/**
 * Stand-in for MobPush's MobPushLocalNotification: a notification the app posts itself.
 */
public class MobPushLocalNotification {
    private String title;
    private String content;
    private int notificationId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }
}
