/*
 * Splits a URL string into the part before '?', its decoded query parameters and the part after
 * '#', and buildUrl joins those pieces back together. parse cuts off the fragment first, so a '?'
 * inside the fragment never starts the query. buildUrl percent-encodes keys and values, while the
 * fragment is appended as given.
 */
package com.belbevik.core.util;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网址拆分与拼接：baseUrl?params#hash
 */
public class UrlUtil {

    public static class UrlEntity {
        /** 问号前的部分 */
        public String baseUrl;
        /** 查询参数（已解码，按出现顺序）；网址没有参数时为 null */
        public Map<String, String> params;
        /** 井号后的部分，没有时为 null */
        public String hash;
    }

    /**
     * 例如 "http://a/b?x=1&y=%E4%B8%AD#top" 得到 baseUrl "http://a/b"，params {x=1, y=中}，hash "top"
     */
    public static UrlEntity parse(String url) {
        UrlEntity entity = new UrlEntity();
        if (url == null) {
            return entity;
        }
        String rest = url;
        // The first '#' ends the URL proper; everything after it, including any further '#',
        // becomes the hash.
        int hashIndex = rest.indexOf('#');
        if (hashIndex >= 0) {
            entity.hash = rest.substring(hashIndex + 1);
            rest = rest.substring(0, hashIndex);
        }
        int queryIndex = rest.indexOf('?');
        if (queryIndex < 0) {
            entity.baseUrl = rest;
            return entity;
        }
        entity.baseUrl = rest.substring(0, queryIndex);
        // A URL ending in '?' yields an empty, non-null params map.
        entity.params = new LinkedHashMap<>();
        // Empty pieces from "&&" or a trailing "&" are skipped. A piece without '=' becomes a key
        // with an empty value. A repeated key keeps its last value but stays at its first position
        // in the map.
        for (String pair : rest.substring(queryIndex + 1).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            entity.params.put(Uri.decode(key), Uri.decode(value));
        }
        return entity;
    }

    /**
     * parse 的逆过程，参数值重新编码；params 为空时不带问号，hash 为空时不带井号
     */
    public static String buildUrl(String baseUrl, Map<String, String> params, String hash) {
        StringBuilder sb = new StringBuilder(baseUrl == null ? "" : baseUrl);
        if (params != null && !params.isEmpty()) {
            String sep = "?";
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(sep).append(Uri.encode(entry.getKey())).append('=')
                        .append(Uri.encode(entry.getValue() == null ? "" : entry.getValue()));
                sep = "&";
            }
        }
        if (hash != null && !hash.isEmpty()) {
            sb.append('#').append(hash);
        }
        return sb.toString();
    }
}
