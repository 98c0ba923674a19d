package com.belbevik.component_users.entity;

/**
 * A user who signed up with the current user's invite code.
 */
public class InviteUserEntity {
    private String nickname;
    private String avatar;
    private long create_at;

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    /**
     * Returns "" rather than null when the user has no avatar.
     */
    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public long getCreate_at() {
        return create_at;
    }
}
