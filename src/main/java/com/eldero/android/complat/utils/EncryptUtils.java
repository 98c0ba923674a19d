/*
 * Wraps javax.crypto for symmetric and RSA work. The public methods convert between text and bytes
 * and catch every exception, while aes and rsa build an initialised Cipher for the chosen mode.
 */
package com.eldero.android.complat.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// AES (ECB without an iv, else CBC; PKCS5 padding; hex text) and RSA (PKCS1 padding; base64 text and keys).
// Each answers null when the key or the data does not fit.
public class EncryptUtils extends com.eldero.android.jscomplat.utils.EncryptUtils {

    public static String encryptAES2HexString(String data, String key, String iv) {
        try {
            // Cipher bytes are turned into hex with the utilcode ConvertUtils, and decryption
            // reverses this with hexString2Bytes.
            return com.blankj.utilcode.util.ConvertUtils.bytes2HexString(
                    aes(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Any failure gives null rather than an exception, including null data or key, a wrong
            // key length or bad padding.
            return null;
        }
    }

    public static String decryptHexStringAES(String data, String key, String iv) {
        try {
            return new String(aes(Cipher.DECRYPT_MODE, key, iv).doFinal(
                    com.blankj.utilcode.util.ConvertUtils.hexString2Bytes(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String encryptRSA(String data, String publicKey) {
        try {
            // The public key is base64 of an X.509 SubjectPublicKeyInfo, while decryptRSA expects
            // a PKCS#8 private key instead.
            Key key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            return Base64.encodeToString(rsa(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decryptRSA(String data, String privateKey) {
        try {
            Key key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            return new String(rsa(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher aes(int mode, String key, String iv) throws Exception {
        // The key's UTF-8 bytes are used directly, so it must be 16, 24 or 32 bytes long, for
        // example 16 ASCII characters.
        SecretKeySpec spec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        Cipher cipher;
        // A null or empty iv selects ECB; otherwise CBC uses the iv's UTF-8 bytes, which must be
        // exactly 16 bytes.
        if (iv == null || iv.isEmpty()) {
            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, spec);
        } else {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, spec, new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        }
        return cipher;
    }

    private static Cipher rsa(int mode, Key key) throws Exception {
        // With PKCS1 padding, one call fits at most the key size in bytes minus 11, which is 117
        // bytes of UTF-8 for a 1024-bit key; longer data fails and returns null.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        return cipher;
    }
}
