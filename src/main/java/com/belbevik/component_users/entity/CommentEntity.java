package com.belbevik.component_users.entity;

/**
 * One of the user's comments; programName is filled from the title lookup.
 */
public class CommentEntity {
    private String id;
    private String content;
    private String classifyKey;
    private String programId;
    private String programName;
    private long createTime;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getContent() {
        return content == null ? "" : content;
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

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public long getCreateTime() {
        return createTime;
    }
}
