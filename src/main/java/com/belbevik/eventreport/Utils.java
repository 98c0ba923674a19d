/*
 * Static, stateless helpers for the event report: a timestamp in seconds, a 32-character random
 * nonce, a SHA-1 signature over appid, nonce and timestamp, a small JSON object of OS and device
 * fields, and AES encryption to Base64.
 */
package com.belbevik.eventreport;

import android.os.Build;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 上报用的工具：时间戳、随机串、签名、设备信息和 AES 加密
 */
public class Utils {

    private static final String AES_KEY = "YOUR_STAT_AESKEY";

    /**
     * 秒级时间戳
     */
    public static String getTimeStamp_s() {
        // Integer division drops the milliseconds, so 1500 ms gives "1".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getNonceStr() {
        // Removing the four dashes leaves 32 lowercase hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 签名：appId、timestamp、noncestr 拼接后取 SHA-1 的十六进制
     */
    public static String getSign(String appId, String timestamp, String noncestr) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-1")
                .digest(("appid=" + appId + "&noncestr=" + noncestr + "&timestamp=" + timestamp).getBytes(StandardCharsets.UTF_8));
        StringBuilder sign = new StringBuilder();
        for (byte b : digest) {
            // %02x keeps leading zeros and maps negative bytes into 00–ff, so the 20-byte digest
            // becomes 40 hex characters.
            sign.append(String.format("%02x", b));
        }
        return sign.toString();
    }

    public static JSONObject getDeviceInfo() throws JSONException {
        JSONObject deviceInfo = new JSONObject();
        deviceInfo.put("os", "android");
        deviceInfo.put("osVersion", Build.VERSION.RELEASE);
        deviceInfo.put("brand", Build.BRAND);
        deviceInfo.put("model", Build.MODEL);
        return deviceInfo;
    }

    /**
     * AES/ECB/PKCS5Padding 加密后 Base64
     */
    public static String AESEncrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes are used directly as the AES key, so their length must be 16, 24
        // or 32, or init throws.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        // PKCS5 padding fills out whole 16-byte blocks, so 10 input bytes give 16 bytes and 24
        // Base64 characters, with no line breaks.
        return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
