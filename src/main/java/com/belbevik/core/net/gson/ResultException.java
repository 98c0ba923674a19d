/*
 * Carries a failed reply's status and message as an unchecked exception. getMessage returns the
 * same text, and toString renders both as JSON, for example {"code":50005,"errmsg":"x"}, building
 * a new object on each call.
 */
package com.belbevik.core.net.gson;

import com.google.gson.JsonObject;

/**
 * 接口返回 status 不为 1 时抛出，带上服务端的 status 和 msg；
 * toString 为 {"code", "errmsg"} 的 JSON，分片上传据此判断是否继续
 */
public class ResultException extends RuntimeException {

    private final int errorCode;
    private final String errmsg;

    public ResultException(int errorCode, String errmsg) {
        super(errmsg);
        this.errorCode = errorCode;
        this.errmsg = errmsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    @Override
    public String toString() {
        JsonObject json = new JsonObject();
        json.addProperty("code", errorCode);
        json.addProperty("errmsg", errmsg);
        return json.toString();
    }
}
