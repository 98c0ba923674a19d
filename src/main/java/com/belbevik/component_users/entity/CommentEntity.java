package com.belbevik.component_users.entity;

/**
 * One of the user's comments, as the comment server keeps it; programName is filled from the title lookup.
 */
public class CommentEntity {
    private String commentContent;
    private String classifyKey;
    private String programId;
    private String programName;
    /**
     * The timestamp arrives as text, not as a number.
     */
    private String createTimeStamp;

    public String getCommentContent() {
        return commentContent == null ? "" : commentContent;
    }

    public String getClassifyKey() {
        return classifyKey == null ? "" : classifyKey;
    }

    public String getProgramId() {
        return programId == null ? "" : programId;
    }

    public String getProgramName() {
        return programName == null ? "" : programName;
    }

    /**
     * This is set after the title lookup. Until then the getter returns "".
     */
    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getCreateTimeStamp() {
        return createTimeStamp == null ? "" : createTimeStamp;
    }
}
