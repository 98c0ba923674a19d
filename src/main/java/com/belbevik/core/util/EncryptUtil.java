/*
 * Produces request credentials. It encrypts a text with AES using the app key from AppUtils, and
 * it builds lower-case MD5 signatures by concatenating strings for live-stream and heartbeat
 * tokens.
 */
package com.belbevik.core.util;

import android.net.Uri;
import android.util.Base64;

import com.blankj.utilcode.util.EncryptUtils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求签名与加密
 */
public class EncryptUtil {

    /**
     * AES（ECB/PKCS5Padding）加密后 Base64（不换行），密钥为 AppUtils.getSRNew()
     */
    public static String aesPassword(String text) {
        try {
            // EncryptUtils.encryptAES answers null for an empty input; the cipher pads it to a block
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key is the UTF-8 bytes of AppUtils.getSRNew(), so that string must encode to 16,
            // 24 or 32 bytes. Otherwise init fails and the exception is rethrown as unchecked.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AppUtils.getSRNew().getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 直播流签名：md5(key + 地址的路径 + did + e)，小写十六进制。
     * 例如地址 http://host/live/1.m3u8 取路径 /live/1.m3u8；e 为过期时间（秒）
     */
    public static String getLiveToken(String key, String url, String did, long e) {
        String path = Uri.parse(url).getPath();
        // Only the path joins the signature, while the scheme, host and query are dropped, and a
        // URL with no path contributes an empty string.
        return md5(key + (path == null ? "" : path) + did + e);
    }

    /**
     * 心跳签名：md5(token + time)，小写十六进制；time 为秒
     */
    public static String getHeartKey(String token, long time) {
        return md5(token + time);
    }

    private static String md5(String text) {
        return EncryptUtils.encryptMD5ToString(text).toLowerCase(Locale.ROOT);
    }
}
