/*
 * Shows an online payment web page for an order created on the ticket form. The page address
 * carries the order id, the URL-encoded product name and the total taken from the intent extras.
 * The WebView keeps link navigation inside itself, and the back key walks its history before
 * leaving the screen.
 */
package cn.selnovia.ticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.selnovia.R;

import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;

public class WebViewPalyActivity extends Activity {
	private WebView webview;
	private TextView titles;
	private int PayMoney;
	private String ProductName;
	private String OrderId;
	private String PayMone;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgotpassword);
		MobclickAgent.onEvent(this, "ticket_pay");
		titles = (TextView) findViewById(R.id.test);
		titles.setText("在线支付");

		Intent intent = getIntent();
		OrderId = intent.getStringExtra("OrderId");
		ProductName = intent.getStringExtra("ProductName");
		PayMone = intent.getStringExtra("PayMoney");

		webview = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// JavaScript is enabled before this load. Only the product name is URL-encoded, while the
		// total and order id go into the query string as received.
		webview.loadUrl("http://pay.example/serviceface/trade.aspx?ProductName="
				+ URLEncoder.encode(ProductName)+ "&Total=" + PayMone + "&OrderID=" + OrderId);
		webview.requestFocus();
		webview.setWebViewClient(new WebViewClient() {
			// Returning true after loading the URL in the same view keeps every followed link
			// inside this WebView rather than handing it to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);// 支持页面缩放

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes to the previous payment page while history exists; on the first page
		// it falls through and closes the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onFormResubmission(WebView view, Message dontResend,
			Message resend) {
		// Sending resend re-posts the form without asking the user.
		resend.sendToTarget();
	}

	public void fanhui(View view) {
		finish();
	}

}
