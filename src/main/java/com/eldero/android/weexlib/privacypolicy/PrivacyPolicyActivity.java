/*
 * Shows one agreement in full screen. A caller starts it through intentActivity with a parcelable
 * Agreement. onCreate inflates the layout, then initView sets up the top bar and the WebView, and
 * initData reads the Agreement back from the intent. The agreement name, with its 《 and 》 brackets
 * removed, becomes the bar title, and getContent wraps the agreement content in a fixed HTML page
 * that is loaded into the WebView. initView must run before initData, because initData writes to
 * the views that initView looks up.
 */
package com.eldero.android.weexlib.privacypolicy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.weexlib.R;
import com.eldero.android.weexlib.privacypolicy.bean.Agreement;

public class PrivacyPolicyActivity extends FragmentActivity {
  /**
   * Intent extra key shared by intentActivity, which writes the Agreement, and initData, which
   * reads it back.
   */
  private static final String AGREEMENT = "AGREEMENT";
  private JmTopBar mTopToolBar;
  private WebView webView;
  private Agreement mAgreement;

  /**
   * Starts this activity on top of the given activity, carrying the agreement as a parcelable
   * extra under AGREEMENT.
   */
  public static void intentActivity(Activity activity, Agreement agreement) {
    Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
    intent.putExtra(AGREEMENT, agreement);
    activity.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_privacy_policy);
    initView();
    initData();
  }

  protected void initView() {
    mTopToolBar = findViewById(R.id.top_toolbar);
    webView = findViewById(R.id.privacy_policy_web);
    // The back arrow uses the normal back-press handling, which closes this activity.
    mTopToolBar.setOnLeftClickListener(this::onBackPressed);
    webView.setBackgroundColor(Color.TRANSPARENT);
    webView.setVerticalScrollBarEnabled(false);
    webView.setLongClickable(true);
    WebSettings webSettings = webView.getSettings();
    webSettings.setSavePassword(false);
    webSettings.setDomStorageEnabled(true);
    webSettings.setLoadsImagesAutomatically(true);
    // Agreement pages are always loaded fresh, never from the WebView cache.
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    webSettings.setJavaScriptEnabled(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
  }

  protected void initData() {
    // If the extra is absent, mAgreement stays null, so neither the title nor the page is filled
    // in.
    if (getIntent() != null) {
      mAgreement = getIntent().getParcelableExtra(AGREEMENT);
    }
    if (mAgreement != null) {
      if (!StringUtils.isEmpty(mAgreement.getAgreementName())) {
        // Every 《 and 》 is removed, so 《用户协议》 becomes 用户协议. An empty name leaves the title the
        // layout gives.
        mTopToolBar.setTitle(mAgreement.getAgreementName().replace("《", "").replace("》", ""));
      }
      // The HTML string from getContent is loaded as UTF-8 text/html with empty base and history
      // URLs.
      webView.loadDataWithBaseURL("",
              getContent(mAgreement.getAgreementContent()),
              "text/html",
              "utf-8",
              "");
    }
  }

  /**
   * Wraps the agreement content in a page with a device-width viewport, a white body, a font from
   * the app assets, and a div with 15px text, 21px line height and 16px side padding. The content
   * is inserted as is, so it can carry its own HTML markup. A null content is concatenated as the
   * text null.
   */
  private String getContent(String content) {
    return ""
            + "<!DOCTYPE  html>"
            + "<head>"
            + "    <meta name='viewport'         "
            + " content='width=device-width, minimum-scale=1.0, maximum-scale=1.0, user-scalable=yes??target-densitydpi= device-width'>"
            + "    <meta charset=\"utf-8\">"
            + "    <style type=\"text/css\">"
            + "" + "body {"
            + "        padding: 0px;"
            + "        margin: 0px;"
            + "        font-family: KannadaSangamMN;"
            + "        font-color: #333333;"
            + "        word-wrap: break-word;"
            + "        overflow: auto;"
            + "        background: #FFFFFF;"
            + "        text-indent: 0em;"
            + "    }"
            + ""
            + "    @font-face {"
            + "        font-family: KannadaSangamMN;"
            + "        src: url(file:///android_asset/fonts/fzltzh.ttf);"
            + "    }"
            + ""
            + "    a {"
            + "        text-decoration: none;"
            + "    }"
            + ""
            + "    * {"
            + "        -webkit-tap-highlight-color: rgba(0, 0, 0, 0);"
            + "    }"
            + ""
            + "</style>"
            + "</head>"
            + "<body id=\"par\">"
            + "<br>"
            + "<div"
            + " id='zoom' "
            + "    style='color: #333333;position: relative;line-height:21px;width: inherit;font-size: 15px; padding-right:16px; padding-left: 16px; position: relative;  width: inherit;'>"
            + content
            + "</div>"
            + "</body>"
            + "</html>";
  }
}
