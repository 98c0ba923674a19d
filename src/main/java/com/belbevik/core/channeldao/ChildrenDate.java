/*
 * Read-only data for one sub-channel: an id, a type and a name. It is kept in a ChannelData's
 * children list and stored with it as text.
 */
package com.belbevik.core.channeldao;

/**
 * 频道下的子栏目 {id, type, catename}
 */
public class ChildrenDate {

    private String id;
    private String type;
    private String catename;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getCatename() {
        return catename;
    }
}
