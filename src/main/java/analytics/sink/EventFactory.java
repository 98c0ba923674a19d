/*
 * Builds analytics events from a key or from a Throwable and turns them into compact JSON with
 * short field names. Both factory methods stamp the event with the current global session id.
 * toJson leaves out -1 values, blank arguments and non-positive session ids.
 */
package analytics.sink;

import androidx.collection.ArrayMap;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventFactory {
	/**
	 * Returns null for a null or empty key, so callers must check the result.
	 */
	public static AnalyticsEvent create(String eventKey, ArrayMap<String, String> args,
			int value,
			long duration) {
		if ((null == eventKey) || (0 >= eventKey.length())) {
			return null;
		}

		AnalyticsEvent event = new AnalyticsEvent(65536, eventKey, args, value, duration, false);
		event.sessionId = SinkUtils.sessionId;
		return event;
	}

	public static AnalyticsEvent fromException(Throwable e) {
		StringWriter strw = new StringWriter();
		PrintWriter pw = new PrintWriter(strw);
		e.printStackTrace(pw);
		String exceptionStacks = strw.toString();
		// The stack trace is capped at 10000 characters and the message at 500, which keeps each
		// exception event bounded.
		if ((null != exceptionStacks) && (10000 < exceptionStacks.length())) {
			exceptionStacks = exceptionStacks.substring(0, 10000);
		}

		String exceptionMsg = e.getMessage();
		if ((null != exceptionMsg) && (500 < exceptionMsg.length())) {
			exceptionMsg = exceptionMsg.substring(0, 500);
		}

		ArrayMap<String, String> args = new ArrayMap<>(2);
		args.put("exceptionStacks", exceptionStacks);
		// A null message is left out, but the stack text and the simple class name are always put.
		if (null != exceptionMsg) {
			args.put("exceptionMsg", exceptionMsg);
		}
		args.put("exceptionType", e.getClass().getSimpleName());

		// Value and duration are -1, so toJson omits eval and edur for exception events.
		AnalyticsEvent event = new AnalyticsEvent(500, e.getClass().getSimpleName(), args, -1, -1,
				false);
		event.sessionId = SinkUtils.sessionId;
		return event;
	}

	public static JSONObject toJson(AnalyticsEvent event) {
		JSONObject result = new JSONObject();
		try {
			result.put("eid", event.eventId)
					.put("ekey", event.eventKey)
					.put("etime", event.timestamp);
			if (-1 != event.value) {
				result.put("eval", event.value);
			}
			if (-1L != event.duration) {
				result.put("edur", event.duration);
			}
			if (null != event.args) {
				JSONObject args = new JSONObject();
				for (Map.Entry<String, String> entry : event.args.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();
					// Entries with a null or empty key or value are dropped, so eargs can end up
					// as an empty object.
					if ((null == key) || (0 >= key.length()) || (null == value)
							|| (0 >= value.length())) {
						continue;
					}

					args.put(key, value);
				}
				result.put("eargs", args);
			}
			// A zero or negative session id counts as unset, and no sid is written.
			if (0 < event.sessionId) {
				result.put("sid", event.sessionId);
			}
			return result;
		} catch (JSONException e) {
			//ignore
		}
		// Reached only when a put throws JSONException.
		return null;
	}

	/**
	 * Skips null and the literal "unknown", leaving any existing entry for the key untouched.
	 */
	public static void putIfValid(ArrayMap<String, String> arg, String key, String value) {
		if ((null != value) && !"unknown".equals(value)) {
			arg.put(key, value);
		}
	}
}
