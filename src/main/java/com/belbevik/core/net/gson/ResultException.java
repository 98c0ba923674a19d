package com.belbevik.core.net.gson;

/**
 * 接口返回 status 不为 1 时抛出，带上服务端的 status 和 msg
 */
public class ResultException extends RuntimeException {

    private final int errorCode;
    private final String errmsg;

    public ResultException(int errorCode, String errmsg) {
        super(errorCode + ":" + errmsg);
        this.errorCode = errorCode;
        this.errmsg = errmsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
