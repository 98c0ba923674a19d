/*
 * Parses every response body itself. The text is read once into a JSON tree. An object whose
 * status is present and not 1 becomes a ResultException, and anything else is bound to the
 * method's declared type with the shared Gson. Request bodies go through Gson's standard
 * converter, using the same Gson instance.
 */
package com.belbevik.core.net.gson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson 转换：带 status 的返回体 status 不为 1 时转成 ResultException，交给请求的失败回调
 * （如 50005 登录失效）；其余按声明的类型解析。请求体按 Gson 写出。
 */
public class ResponseConverterFactory extends Converter.Factory {

    private final Gson gson;

    private ResponseConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static ResponseConverterFactory create(Gson gson) {
        return new ResponseConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // There is no type check, so this converter handles every return type that Retrofit's
        // built-in converters did not already claim.
        return value -> {
            try {
                JsonElement json = JsonParser.parseString(value.string());
                if (json.isJsonObject()) {
                    JsonObject body = json.getAsJsonObject();
                    // Example: {"status":50005,"msg":"x"} throws with 50005 and x, while
                    // {"status":1}, an object without status, or a JSON array falls through to
                    // normal binding.
                    if (body.has("status") && body.get("status").isJsonPrimitive() && body.get("status").getAsInt() != 1) {
                        JsonElement msg = body.get("msg");
                        throw new ResultException(body.get("status").getAsInt(),
                                msg == null || msg.isJsonNull() ? "" : msg.getAsString());
                    }
                }
                return gson.fromJson(json, type);
            } finally {
                // Closes the body even when parsing or the status check throws.
                value.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return GsonConverterFactory.create(gson).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
