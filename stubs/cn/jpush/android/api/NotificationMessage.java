package cn.jpush.android.api;

import java.io.Serializable;

/**
 * Stand-in for JPush's NotificationMessage: the extras JSON of a notification.
 */
public class NotificationMessage implements Serializable {
    public String notificationExtras;
}
