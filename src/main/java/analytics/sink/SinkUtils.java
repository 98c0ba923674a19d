/*
 * Process-wide sink state, namely the config provider, the priority-to-sink map and the session
 * id, plus helpers for payloads, encryption and logging. exchangeData rewrites stored events,
 * which are joined by unit separators, into the server's field names. Every log helper stays
 * silent unless the config turns printing on.
 */
package analytics.sink;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.drarotro.analytics.DZAnalyticsConfig;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import app.analytics.ConfigProvider;
import app.analytics.CryptoException;

public class SinkUtils {
	public static ConfigProvider<DZAnalyticsConfig> configProvider;
	/**
	 * Must be set before getSinkProtocol is called; volatile, so other threads see a newly set
	 * map.
	 */
	public static volatile TreeMap<SinkPriority, SinkProtocol> sinkProtocols;
	/**
	 * Copied onto events when they are built; zero or negative means no sid is sent.
	 */
	public static long sessionId;
	public static long foregroundTime;

	public static SinkProtocol getSinkProtocol(SinkPriority priority) {
		logDebug("SinkProtocols", "SinkProtocols.get() on pid "
				+ android.os.Process.myPid());
		return sinkProtocols.get(priority);
	}

	public static String buildCommonData(String pkg, String appid, String uniqid,
			String versionName) {
		JSONObject jsonObject = new JSONObject();
		// org.json drops a name whose value is null, so null ids are left out; on error, the
		// partly filled object is still returned.
		try {
			jsonObject.put("appid", appid);
			jsonObject.put("pkg", pkg);
			jsonObject.put("uniqid", uniqid);
			jsonObject.put("st", "android");
			jsonObject.put("lv", "V1.0");
			jsonObject.put("av", versionName);
			jsonObject.put("ov", Build.VERSION.RELEASE);
		} catch (Exception e) {
			logError("ServerApis", "SubmitApi: commonData data error", e);
		}
		return jsonObject.toString();
	}

	public static String exchangeData(String emdata) {
		String data = "";
		try {
			if (!TextUtils.isEmpty(emdata)) {
				StringBuilder builder = new StringBuilder();
				// Events are split on U+001F, and each output event is followed by one, so the
				// output ends with a separator.
				String[] eventArray = emdata.split("\u001F");
				for (String event : eventArray) {
					JSONObject jsonObject = new JSONObject(event);

					String ekey = "";
					if (jsonObject.has("ekey")) {
						ekey = jsonObject.getString("ekey");
					}

					String etime;

					// A missing etime throws, and any exception makes the whole batch null rather
					// than a partial string.
					etime = jsonObject.getString("etime");

					// the event id is required even though it is not forwarded
					jsonObject.getInt("eid");

					String sid;
					if (jsonObject.has("sid")) {
						sid = jsonObject.getString("sid");
					} else {
						sid = "";
					}

					JSONObject eargs = jsonObject.getJSONObject("eargs");

					String eventId = "";
					// targetID moves out of ext into eventid; e.g. eargs {targetID: 7, a: 1} gives
					// eventid "7" and ext {a: 1}.
					if (eargs.has("targetID")) {
						eventId = eargs.getString("targetID");
						eargs.remove("targetID");
					}

					JSONObject eventObject = new JSONObject();
					eventObject.put("event", ekey);
					eventObject.put("eventid", eventId);
					eventObject.put("dateline", etime);
					eventObject.put("stageid", sid);
					eventObject.put("ext", eargs);

					builder.append(eventObject.toString()).append("\u001F");
				}
				data = builder.toString();
			}
		} catch (Exception e) {
			logError("ServerApis", "exchangeData error", e);
			// Empty input returns an empty string but failure returns null, so callers must tell
			// the two apart.
			data = null;
		}
		return data;
	}

	public static boolean isLogEnabled() {
		// False when no provider or config is set, so logging stays off until setup.
		if (configProvider != null) {
			DZAnalyticsConfig config = configProvider.get();
			if (config != null) {
				return config.isPrintLog();
			}
		}
		return false;
	}

	public static void logDebug(String module, String message) {
		if (isLogEnabled()) {
			Log.d("SDXC-"+module, message);
		}
	}

	public static void logError(String module, String prefix, Throwable t) {
		if (isLogEnabled()) {
			Log.e("SDXC-"+module, prefix, t);
		}
	}

	public static void logErrorMessage(String module, String message) {
		if (isLogEnabled()) {
			Log.e("SDXC-"+module, message);
		}
	}

	public static void logWarning(String module, String message) {
		if (isLogEnabled()) {
			Log.w("SDXC-"+module, message);
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isAvailable();
	}

	/**
	 * The password's UTF-8 bytes are the key as given, so they must be 16, 24 or 32 bytes or init
	 * throws; the result is Base64 without line breaks, and every failure is rethrown as
	 * CryptoException.
	 */
	public static String aesEncrypt(String password, String message)
			throws CryptoException {
		try {
			byte[] keyBytes = password.getBytes("UTF-8");
			Cipher cipher;
			cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			SecretKey key = new SecretKeySpec(keyBytes, "AES");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] encryptText = cipher.doFinal(message.getBytes("UTF-8"));
			return Base64.encodeToString(encryptText, Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			throw new CryptoException(e);
		} catch (GeneralSecurityException e) {
			throw new CryptoException(e);
		}
	}
}
