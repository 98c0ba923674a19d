package com.belbevik.component_users.entity;

/**
 * The title of the content a comment belongs to.
 */
public class CommentTitleEntity {
    private String title;

    /**
     * Returns "" when the title is missing.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }
}
