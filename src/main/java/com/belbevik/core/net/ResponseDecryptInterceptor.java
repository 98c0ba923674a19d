/*
 * Passes each request straight down the chain and returns the response and its body unchanged.
 */
package com.belbevik.core.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 返回体原样交给后面的解析。
 */
public class ResponseDecryptInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
