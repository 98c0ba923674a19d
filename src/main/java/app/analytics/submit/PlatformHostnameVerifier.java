/*
 * HostnameVerifier that passes each check to whatever default verifier HttpsURLConnection holds at
 * the time of the call, so later changes to that default apply here too.
 */
package app.analytics.submit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Verifies host names with the platform's default verifier.
 */
public class PlatformHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
