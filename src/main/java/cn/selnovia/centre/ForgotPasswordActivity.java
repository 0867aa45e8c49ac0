/*
 * Shows the web password-recovery page for the username passed in the intent, with JavaScript and
 * zoom enabled. Links stay inside the WebView, and the back key walks its history before leaving.
 */
package cn.selnovia.centre;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.selnovia.R;

public class ForgotPasswordActivity extends Activity {

	WebView webview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.forgotpassword);
		String username = getIntent().getStringExtra("username");

		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true); // 设置webview支持javascript脚本
		// The username is appended as given, without URL encoding.
		webview.loadUrl("http://tickets.scenic-service.example/usercenter/findpwd/Default.aspx?name=" + username);
		webview.requestFocus();
		// Starts the page at 25% scale; the built-in zoom controls let the user enlarge it.
		webview.setInitialScale(25);
		webview.setWebViewClient(new WebViewClient() {
			// Loading the URL in the same view and returning true keeps navigation in this WebView
			// instead of handing it to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webview.getSettings().setBuiltInZoomControls(true);
	}
	public void fanhui(View view) {
		finish();
	}
//监听手机返回键
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back goes to the previous page while there is history; on the first page it falls
			// through to the default, which closes the activity.
			if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
				webview.goBack();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}

	

}
