package com.belbevik.component_users.entity;

/**
 * A points task: the icon resource shown for it.
 */
public class UserTaskEntity {
    private int icon;

    /**
     * A resource id. It stays 0 when it is never set.
     */
    public int getIcon() {
        return icon;
    }
}
