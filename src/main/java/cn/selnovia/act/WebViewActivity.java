/*
 * Shows a web page inside the app, titling the screen with the "title" extra and loading the
 * "webUrl" extra from the launching intent.
 */
package cn.selnovia.act;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.selnovia.R;

/**
 * 首页轮播中链接类主题的网页预览
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		((TextView) findViewById(R.id.nav_title)).setText(getIntent().getStringExtra("title"));
		WebView webview = (WebView) findViewById(R.id.webview);
		// A plain WebViewClient makes link clicks load inside this WebView instead of being handed
		// to an external browser.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getIntent().getStringExtra("webUrl"));
	}
}
