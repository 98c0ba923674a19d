/*
 * One shared instance holds the only current code. Every createBitmap call, including those made
 * through bitmapToBase64, replaces what getCode returns, so any earlier picture stops matching.
 */
package com.eldero.android.complat.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;

// Picture captchas: four random characters drawn with noise lines; the last code is kept to check input
public class CaptchaUtils {

    /**
     * Leaves out the look-alike characters 0, 1, i, l, o, I, L and O, which leaves 54 choices per
     * position.
     */
    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKMNPQRSTUVWXYZ";
    private static final CaptchaUtils INSTANCE = new CaptchaUtils();
    private final SecureRandom random = new SecureRandom();
    private String code = "";

    public static CaptchaUtils getInstance() {
        return INSTANCE;
    }

    public String getCode() {
        return code;
    }

    public Bitmap createBitmap(int width, int height) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        code = sb.toString();
        // Size is floored at 40 by 20 pixels so the random calls below always get a positive
        // bound.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 40), Math.max(height, 20), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(bitmap.getHeight() * 0.6f);
        for (int i = 0; i < code.length(); i++) {
            // Channels below 120 keep the text dark against the light gray background.
            paint.setColor(Color.rgb(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            // Characters sit at 10, 30, 50 and 70 percent of the width, on a baseline at 70
            // percent of the height; for 240 by 80 that is x 24, 72, 120 and 168, and y 56.
            canvas.drawText(String.valueOf(code.charAt(i)), bitmap.getWidth() * (0.1f + 0.2f * i), bitmap.getHeight() * 0.7f, paint);
        }
        for (int i = 0; i < 4; i++) {
            paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            canvas.drawLine(random.nextInt(bitmap.getWidth()), random.nextInt(bitmap.getHeight()),
                    random.nextInt(bitmap.getWidth()), random.nextInt(bitmap.getHeight()), paint);
        }
        return bitmap;
    }

    // A new captcha as PNG base64
    public String bitmapToBase64(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        createBitmap(width, height).compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
