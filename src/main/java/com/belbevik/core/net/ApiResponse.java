/*
 * Wraps every typed reply in one envelope: status marks success, msg holds the server's text, data
 * holds the payload typed by T, and score holds any reward. The constructor sets only status and
 * data, so msg and score stay null.
 */
package com.belbevik.core.net;

/**
 * 接口返回的统一格式：{status, msg, data, score}，status 为 1 表示成功
 */
public class ApiResponse<T> {

    private int status;
    private String msg;
    private T data;
    /**
     * 本次操作获得的积分和金币，没有时为 null
     */
    private Score score;

    public ApiResponse(int status, T data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public Score getScore() {
        return score;
    }

    public static class Score {
        private int score;
        private int coin;

        public int getScore() {
            return score;
        }

        public int getCoin() {
            return coin;
        }
    }
}
