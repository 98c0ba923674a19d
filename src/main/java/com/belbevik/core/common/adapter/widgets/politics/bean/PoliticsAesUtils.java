/*
 * Turns a Base64 string into plaintext: it decodes the Base64, decrypts with AES in CBC mode with
 * PKCS5 padding under a fixed key and IV, and builds a String from the bytes, returning "" if any
 * step throws.
 */
package com.belbevik.core.common.adapter.widgets.politics.bean;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PoliticsAesUtils {

    private static final String AES = "AES";
    private static final String ALGORITHEM = "AES/CBC/PKCS5Padding";
    private static final byte[] IV = "0000000000000000".getBytes();
    public static String aesDecode(String input) {
        try{
            byte[] content = Base64.decode(input, Base64.DEFAULT);
            String key = "REPLACE_WITH_32_CHAR_AES_KEY_000";
            byte[] keyByte = key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(keyByte, AES);

            // 实例化
            Cipher cipher = Cipher.getInstance(ALGORITHEM);

            IvParameterSpec zeroIv = new IvParameterSpec(IV);
            // 使用密钥参数对Cipher对象进行初始化
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, zeroIv);

            byte[] result = cipher.doFinal(content);
            // new String(byte[]) uses the platform default charset to turn the decrypted bytes
            // into text.
            return new String(result);
        }catch(Exception e){
            return "";
        }

    }
}
