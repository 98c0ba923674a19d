package com.belbevik.component_users;

import static com.belbevik.component_users.UsersTestHost.open;
import static com.belbevik.component_users.UsersTestHost.signIn;
import static org.robolectric.Shadows.shadowOf;

import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * J11 points: the points page the server renders for the user, shown in the loading web view.
 */
@RunWith(RobolectricTestRunner.class)
public class MyIntegralAtyTest {

    @Test
    public void j11_pointsPageShowsTheUsersScore() {
        signIn();
        MyIntegralAty screen = open(MyIntegralAty.class, () -> AtyIntent.to("my_scores"));
        LoadingX5WebView web = screen.findViewById(R.id.webView);
        // The page is read from the platform WebView inside the loading view, and arrives by
        // loadDataWithBaseURL.
        ShadowWebView page = shadowOf((android.webkit.WebView) web.getWebView().getView());
        // 120 is user 1001's score in the server's data.
        AppHost.await(() -> page.getLastLoadDataWithBaseURL() != null
                && page.getLastLoadDataWithBaseURL().data.contains("当前积分：120"));
    }
}
