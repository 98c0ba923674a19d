/*
 * Holds three strings and one int, each read by a no-argument method and set by a one-argument
 * method.
 */
package com.tencent.liteav.basic.b;

public class a_2 {
    private String a;
    private int b;
    private String c;
    private String d;

    public String a() {
        return a;
    }

    public void a(String value) {
        this.a = value;
    }

    public int b() {
        return b;
    }

    /**
     * An int argument sets b, while a(String) sets a.
     */
    public void a(int value) {
        this.b = value;
    }

    public String c() {
        return c;
    }

    /**
     * Setter names lag the getters: b(String) feeds c(), and c(String) feeds d().
     */
    public void b(String value) {
        this.c = value;
    }

    public String d() {
        return d;
    }

    public void c(String value) {
        this.d = value;
    }
}
