package network.http;

import app.analytics.submit.ApiClient;

import okhttp3.OkHttpClient;

/**
 * The OkHttp client the analytics uploads are posted with: the SDK's one client (timeouts, gzip
 * and logging), shared with the key requests.
 */
public class HttpClients {
    /**
     * A reference to ApiClient's single client, so its settings apply to uploads too.
     */
    public static final OkHttpClient client = ApiClient.ClientHolder.instance.client;
}
