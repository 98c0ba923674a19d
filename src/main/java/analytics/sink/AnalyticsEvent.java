/*
 * Record of one analytics event, stamped with its creation time and holding its own copy of the
 * argument map, with a rough byte-size estimate; only the session id can change after
 * construction.
 */
package analytics.sink;

import androidx.collection.ArrayMap;

public class AnalyticsEvent {
	public AnalyticsEvent(int eventId, String eventKey, ArrayMap<String, String> args,
			int value,
			long duration, boolean bypassCache) {
		this.eventId = eventId;
		this.eventKey = eventKey;
		this.timestamp = System.currentTimeMillis();
		this.args = new ArrayMap<>(args);
		this.value = value;
		this.duration = duration;
		this.bypassCache = bypassCache;
	}

	public final int eventId;
	public final String eventKey;
	public final long timestamp;
	public final ArrayMap<String, String> args;
	public final int value;
	public final long duration;
	public final boolean bypassCache;
	/**
	 * Not final: the factories and receivers set it from SinkUtils.sessionId after constructing
	 * the event.
	 */
	public long sessionId;

	/**
	 * Sums a fixed 12, the key length, 32 per argument, then 4 and 8; e.g. key "open" with two
	 * args gives 12+4+64+4+8 = 92.
	 */
	public long estimateSize() {
		long estimatedSize = 12
				+ (null != eventKey ? eventKey.length() : 0)

				// args
				+ (null != args ? args.size() * 32 : 0)

				//value
				+ 4

				//duration
				+ 8
		;

		return estimatedSize;
	}
}
