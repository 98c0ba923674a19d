/*
 * Room entity for one channel, keyed by a non-null id; the children list is stored through
 * ChildrenTypeConvert. equals and hashCode use only id. Two objects with the same id but different
 * position, name or flags therefore count as equal in sets and list lookups.
 */
package com.belbevik.core.channeldao;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import java.util.List;

/**
 * 新闻频道（栏目），保存在 ChannelData 表里；isLike 为用户订阅的频道，lock 为固定频道
 */
@Entity
@TypeConverters(ChildrenTypeConvert.class)
public class ChannelData {

    private int position;
    private String catename;
    /**
     * Primary key and the only input to equals and hashCode. Both dereference it, so it must be
     * set before either is called.
     */
    @PrimaryKey
    @NonNull
    private String id;
    /**
     * Stored as a NOT NULL 0/1 INTEGER column.
     */
    private boolean isLike;
    private String type;
    private String param;
    private int lock;
    private List<ChildrenDate> children;

    public ChannelData(int position, String catename) {
        this.position = position;
        this.catename = catename;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public List<ChildrenDate> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenDate> children) {
        this.children = children;
    }

    /**
     * 同一 id 即同一频道（NewsFragment 合并锁定与喜欢的频道时依此去重）
     */
    @Override
    public boolean equals(Object o) {
        // Returns false for null or any other type; ids are compared with String.equals.
        return o instanceof ChannelData && id.equals(((ChannelData) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
