package analytics.sink;

import com.drarotro.analytics.DZAnalytics;

public class ServerUrls {
	/**
	 * Both are built once at class load from logServer() and hold the same value.
	 */
	public static final String SERVER_URL = "https://"+ DZAnalytics.logServer()+"/app/";
	public static final String SUBMIT_URL = "https://"+ DZAnalytics.logServer()+"/app/";
}
