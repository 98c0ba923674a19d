/*
 * ApiResponse subtype for failures; it passes the status code and any payload straight to the
 * parent constructor.
 */
package com.belbevik.core.net;

public class ErrorApiResponse<T> extends ApiResponse<T> {
    public ErrorApiResponse(int code, T dData) {
        super(code, dData);
    }
}
