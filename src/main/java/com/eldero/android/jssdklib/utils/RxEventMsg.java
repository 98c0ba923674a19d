/*
 * Carries one bus event as a code, a uri and typed content; each constructor sets some of the
 * three and leaves the rest at the defaults.
 */
package com.eldero.android.jssdklib.utils;

public class RxEventMsg<T> {
    /**
     * RxBus fills in these defaults for the part that a one-key post or filter omits, so a message
     * built without a code or uri matches filters that also omit it.
     */
    public static final int EMPTY = 0;
    public static final String EMPTY_URI = "";

    public int code = EMPTY;
    public String uri = EMPTY_URI;
    public T content;

    public RxEventMsg() {
    }

    public RxEventMsg(int code) {
        this.code = code;
    }

    public RxEventMsg(int code, T content) {
        this.code = code;
        this.content = content;
    }

    public RxEventMsg(int code, String uri) {
        this.code = code;
        this.uri = uri;
    }

    public RxEventMsg(int code, String uri, T content) {
        this.code = code;
        this.uri = uri;
        this.content = content;
    }

    public RxEventMsg(T content) {
        this.content = content;
    }

    public RxEventMsg(String uri) {
        this.uri = uri;
    }

    public RxEventMsg(String uri, T content) {
        this.uri = uri;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }
}
