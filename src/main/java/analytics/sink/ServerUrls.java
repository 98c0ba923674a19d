package analytics.sink;

import com.drarotro.analytics.DZAnalytics;

public class ServerUrls {
	public static final String serverUrl = "https://"+ DZAnalytics.logServer()+"/app/";
	public static final String serverUrlAlt = "https://"+ DZAnalytics.logServer()+"/app/";
}
