/*
 * Pins the behaviour of static helpers: JSON path lookups, time formatting, colour parsing, URL
 * splitting and rebuilding, AES and MD5 helpers, and list converters. It runs under a plain
 * Application so the app's own startup does not run. Utils.init gives the blankj utilities their
 * context before each test.
 */
package com.belbevik.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.util.Base64;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.db.UserConvertList;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rules of the core utilities that requests, lists and players rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreRulesTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void jsonLookupsFollowPathsAndFallBack() {
        String json = "{\"data\":{\"ad_mine\":\"7\",\"n\":{\"a\":1}},\"score\":{\"score\":\"12\"},\"bad\":{\"score\":\"x\"},"
                + "\"infos\":[{\"title\":\"t1\"},{\"title\":\"t2\"}]}";
        // Dotted paths walk nested objects. A string leaf comes back unquoted and an object as its
        // JSON text; a missing key, non-JSON input or null gives null.
        assertEquals("7", JSONUtils.filterString(json, "data.ad_mine"));
        assertEquals("{\"a\":1}", JSONUtils.filterString(json, "data.n"));
        assertNull(JSONUtils.filterString(json, "data.missing"));
        assertNull(JSONUtils.filterString("not json", "data"));
        assertNull(JSONUtils.filterString((String) null, "type"));
        // The string "12" parses to 12. "x" cannot be parsed, so the default -1 is returned, and a
        // missing key also gives the default.
        assertEquals(12, JSONUtils.filterInt(json, "score.score", 0));
        assertEquals(-1, JSONUtils.filterInt(json, "bad.score", -1));
        assertEquals(0, JSONUtils.filterInt(json, "index", 0));

        // TypeToken keeps the generic list type for Gson. A missing key gives an empty list,
        // whereas requestDetail gives null.
        List<Map<String, String>> infos = JSONUtils.requestList(json, "infos", new TypeToken<List<Map<String, String>>>() {
        });
        assertEquals("t2", infos.get(1).get("title"));
        List<Map<String, String>> none = JSONUtils.requestList(json, "gifts", new TypeToken<List<Map<String, String>>>() {
        });
        assertTrue(none.isEmpty());
        assertNull(JSONUtils.requestDetail(json, "share", Map.class));

        assertTrue(JSONUtils.isJSON("{\"a\":1}"));
        assertFalse(JSONUtils.isJSON("abc"));
        assertFalse(JSONUtils.isJSON(""));
    }

    @Test
    public void playTimeIsHoursMinutesSeconds() {
        // 3723000 ms = 3723 s = 1 h 2 min 3 s; a negative value is shown as all zeros.
        assertEquals("01:02:03", TimeUtil.formatTime(3723000));
        assertEquals("00:00:00", TimeUtil.formatTime(-5));
    }

    @Test
    public void configuredColoursBecomeArgb() {
        assertEquals(0xFF1976D2, ColorUtil.getColorArgb("#1976D2"));
        // Short form #F00 expands each digit to FF0000, with full alpha added.
        assertEquals(0xFFFF0000, ColorUtil.getColorArgb("#F00"));
        // web order: alpha last
        assertEquals(0x80FF0000, ColorUtil.getColorArgb("#FF000080"));
        // rgba alpha 0.5 maps to 128; unparsable text and null both give transparent.
        assertEquals(Color.argb(128, 0, 0, 255), ColorUtil.getColorArgb("rgba(0, 0, 255, 0.5)"));
        assertEquals(Color.TRANSPARENT, ColorUtil.getColorArgb("blue-ish"));
        assertEquals(Color.TRANSPARENT, ColorUtil.getColorArgb(null));
    }

    @Test
    public void urlSplitsIntoDecodedParamsAndBuildsBack() {
        UrlUtil.UrlEntity entity = UrlUtil.parse("http://127.0.0.1:18720/page?title=%E6%A0%87%E9%A2%98&x=1&__SHARE_DISABLE__=1#top");
        // Percent-encoded values are decoded into params, and the part after # goes to hash.
        assertEquals("http://127.0.0.1:18720/page", entity.baseUrl);
        assertEquals("标题", entity.params.get("title"));
        assertEquals("top", entity.hash);
        entity.params.remove("title");
        entity.params.remove("__SHARE_DISABLE__");
        // Removed keys drop out and the rest keep their order, so only x=1 remains before the
        // hash.
        assertEquals("http://127.0.0.1:18720/page?x=1#top", UrlUtil.buildUrl(entity.baseUrl, entity.params, entity.hash));

        entity.params.put("q", "a b&c");
        // Values are encoded again on build: space becomes %20, not +, and & becomes %26. A null
        // hash leaves no # at all.
        assertEquals("http://127.0.0.1:18720/page?x=1&q=a%20b%26c", UrlUtil.buildUrl(entity.baseUrl, entity.params, null));
        // A URL with no query has null params, not an empty map.
        assertNull(UrlUtil.parse("http://127.0.0.1/plain").params);
    }

    @Test
    public void signaturesAndEncryptionUseTheirKeys() {
        // The result is AES/ECB/PKCS5Padding output keyed by AppUtils.getSRNew and Base64-encoded
        // without wrapping; decrypting with the same settings recovers the text.
        String sent = EncryptUtil.aesPassword("13800000000,uuid,1700000000");
        byte[] plain = EncryptUtils.decryptAES(Base64.decode(sent, Base64.NO_WRAP),
                AppUtils.getSRNew().getBytes(StandardCharsets.UTF_8), "AES/ECB/PKCS5Padding", null);
        assertEquals("13800000000,uuid,1700000000", new String(plain, StandardCharsets.UTF_8));

        // only the path of the stream address is signed
        assertEquals(EncryptUtils.encryptMD5ToString("k/live/1.m3u8did1014400").toLowerCase(),
                EncryptUtil.getLiveToken("k", "http://127.0.0.1:18720/live/1.m3u8", "did", 1014400));
        // The heart key is the lower-case MD5 of the token followed by the number, here tok100.
        assertEquals(EncryptUtils.encryptMD5ToString("tok100").toLowerCase(), EncryptUtil.getHeartKey("tok", 100));
    }

    @Test
    public void storedListsAndUntypedItemsConvert() {
        UserConvertList convert = new UserConvertList();
        // Null passes through both directions of the stored-list converter.
        assertNull(convert.convert(null));
        assertNull(convert.revert(null));

        // Untyped maps become Item objects by field name; a null input gives an empty list, not
        // null.
        List<Item> items = GsonTransform.performTransform(Collections.singletonList(Collections.singletonMap("title", "x")), Item.class);
        assertEquals("x", items.get(0).title);
        assertTrue(GsonTransform.performTransform(null, Item.class).isEmpty());
    }

    /**
     * The target type for the conversion; its field name must match the map key.
     */
    static class Item {
        String title;
    }
}
