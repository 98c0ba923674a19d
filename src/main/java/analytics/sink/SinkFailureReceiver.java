/*
 * Broadcast receiver that writes emergency reports through the report scheduler. For the
 * SINK_FAILURE action it first forwards the failed event's JSON from the eventJson extra. Then,
 * for every intent, it builds a 502 event in the shape EventFactory.toJson produces and reports
 * that too.
 */
package analytics.sink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.collection.ArrayMap;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SinkFailureReceiver extends BroadcastReceiver {
    public final SinkComponents components;

    public SinkFailureReceiver(SinkComponents components) {
        this.components = components;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //Store the failed event's JSON as an emergency report
        String emergency = "com.zhiyun.analytics.SINK_FAILURE".equals(intent.getAction())
                ? intent.getStringExtra("eventJson") : null;
        if (null != emergency) {
            components.reportScheduler.reportEmergency(context.getApplicationContext(), emergency);
        }

        //Build a failure event (eid 502) and store it as an emergency report too
        JSONObject event = null;
        long timestamp = System.currentTimeMillis();
        // The map is empty, so the loop below adds nothing and eargs is written as an empty
        // object.
        ArrayMap<String, String> args = new ArrayMap<>(null);
        long sessionId = SinkUtils.sessionId;
        JSONObject result = new JSONObject();
        try {
            // org.json removes a name whose value is null, so the result has no ekey, and
            // exchangeData later uses an empty event name.
            result.put("eid", 502)
                    .put("ekey", null)
                    .put("etime", timestamp);
            JSONObject eventArgs = new JSONObject();

            for (Map.Entry<String, String> entry: args.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if ((null == key) || (0 >= key.length())
                        || (null == value) || (0 >= value.length())) {
                    continue;
                }

                eventArgs.put(key, value);
            }
            result.put("eargs", eventArgs);
            // Only a positive session id is written, as in toJson.
            if (0 < sessionId) {
                result.put("sid", sessionId);
            }

            event = result;
        } catch (JSONException e) {
            //assume it will not happen
        }

        // The event stays null only if a put threw, and then nothing more is reported.
        if (null != event) {
            components.reportScheduler.reportEmergency(context.getApplicationContext(), event.toString());
        }
    }
}
