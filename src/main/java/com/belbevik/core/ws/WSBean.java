/*
 * Pairs a room symbol with its payload, both set only in the constructor; WSViewModel.parse gives
 * an empty symbol when the message has none.
 */
package com.belbevik.core.ws;

/**
 * 长连接推来的一条消息：symbol 为所属房间（直播 id、问政 id），data 为广播内容
 */
public class WSBean<T> {
    private String symbol;
    private T data;

    public WSBean(String symbol, T data) {
        this.symbol = symbol;
        this.data = data;
    }

    public String getSymbol() {
        return symbol;
    }

    public T getData() {
        return data;
    }
}
