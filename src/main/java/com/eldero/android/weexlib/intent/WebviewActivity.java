/*
 * Shows a web page in a plain WebView activity with a header bar. intentActivity passes the URL,
 * title and two string flags as extras. initView reads them, sets up the header and the WebView
 * and loads the URL. After each page finishes, the header title is replaced by the page title, and
 * the close button is shown only while the WebView has history to go back to.
 */
package com.eldero.android.weexlib.intent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.weexlib.R;

public class WebviewActivity extends Activity {
	public static final String URL = "URL";
	public static final String TITLE = "TITLE";
	/**
	 * This flag and TOP_TYOE count as set only when equal to "1".
	 */
	public static final String ISGOBACK = "ISGOBACK";
	public static final String TOP_TYOE = "TOP_TYOE";
	private WebView webView;
	private ImageView close_r1;
	private TextView title_txt;
	private String url = "";
	private String title = "";
	private String isgoback = "";
	private String topType = "";

	public static void intentActivity(Activity activity, String url, String title, String isgoback, String top_type) {
		Intent intent = new Intent();
		intent.setClass(activity, WebviewActivity.class);
		intent.putExtra(URL, url);
		intent.putExtra(TITLE, title);
		intent.putExtra(ISGOBACK, isgoback);
		intent.putExtra(TOP_TYOE, top_type);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getContentViewId());
		BarUtils.setStatusBarColor(this, Color.WHITE,true);
		initView();
	}

	public int getContentViewId() {
		return R.layout.jssdk_webview;
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initView() {
		Intent intent = getIntent();
		if (intent != null) {
			url = intent.getStringExtra(URL);
			title = intent.getStringExtra(TITLE);
			isgoback = intent.getStringExtra(ISGOBACK);
			topType = intent.getStringExtra(TOP_TYOE);
		}
		RelativeLayout top_rl = (RelativeLayout) findViewById(R.id.top_rl);
		// "1" hides the header; any other value, including null, shows it.
		int topVisibility = "1".equals(topType) ? View.GONE : View.VISIBLE;
		top_rl.setVisibility(topVisibility);
		close_r1 = (ImageView) findViewById(R.id.top_close_iv);
		title_txt = (TextView) findViewById(R.id.webview_title);
		title_txt.setText(title);
		// Close always ends the activity, whatever the WebView history holds.
		close_r1.setOnClickListener(new OnClickListener() {//关闭
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.top_back_iv).setOnClickListener(new OnClickListener() {//返回
			@Override
			public void onClick(View v) {
				// With ISGOBACK "1", back closes the activity at once. Otherwise it steps back
				// through the WebView history and finishes only when there is none. webView is
				// assigned later in this method, before any click can arrive.
				if ("1".equals(isgoback)) {
					finish();
				} else {
					if (webView.canGoBack()) {
						webView.goBack();
					} else {
						finish();
					}
				}
			}
		});

		webView = (WebView) findViewById(R.id.webview);
		// Wide viewport with overview mode fits the page to the screen width; JavaScript is on and
		// may open windows.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// The mixed-content setting exists only from API 21, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.loadUrl(url);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				// The close button appears only once there is back history, and the page's own
				// title then replaces the title passed in the intent.
				if (view.canGoBack()) {
					close_r1.setVisibility(View.VISIBLE);
				} else {
					close_r1.setVisibility(View.GONE);
				}
				title_txt.setText(view.getTitle());
			}
		});
	}
}
