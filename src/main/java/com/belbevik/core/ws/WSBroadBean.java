/*
 * The type is fixed at construction and data is attached later with setData, so data stays null
 * when a message carries no content.
 */
package com.belbevik.core.ws;

/**
 * 房间内广播的一条内容：type 为消息类型（connect_status、userInfo、likeCount、count、car、
 * redpacket、shop、gift、barrage、govAsk），data 为按类型解析后的内容
 */
public class WSBroadBean<T> {
    private String type;
    private T data;

    public WSBroadBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
