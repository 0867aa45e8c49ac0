/*
 * Shows the refund hotline and lets the user call it. `Config.customerTel` acts as a cache; when
 * it is null, `getTel` fetches a "customer|order" string on a worker thread. Every result goes
 * through `handler`, which first dismisses the progress dialog and then shows either an error
 * toast or the number.
 */
package cn.selnovia.centre;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.calnevel.global.Config;
import cn.calrevia.view.MyProgressDialog;
import cn.calrevia.view.MyToast;
import cn.selnovia.R;
import cn.selnovia.util.GetNetworkInfo;
import cn.selnovia.util.GetRequest;

public class TicketUnsubscribeActivity extends Activity {

	public static final int HANDLER_COMMON_NET_ERROR = 1;
	public static final int HANDLER_COMMON_SET_TEL = 2;
	TextView unsubscribelayout;
	private ProgressDialog pd;
	/**
	 * Created during field initialisation on the main thread. `pd` is dismissed for every message
	 * before the switch.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (pd != null) {
				pd.dismiss();
			}
			switch (msg.what) {
			case HANDLER_COMMON_NET_ERROR:
				MyToast.showToast(TicketUnsubscribeActivity.this,R.string.neterror);
				break;
			case HANDLER_COMMON_SET_TEL:
				unsubscribelayout.setText("退票热线:"+Config.customerTel);
				break;

			default:
				break;
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticketunsubscribelsyout);
		unsubscribelayout = (TextView) findViewById(R.id.unsubscribelayout);
		// Even a cached number is shown by posting a message, so both cases set the text in one
		// place.
		if (Config.customerTel == null) {
			getTel();
		} else {
			handler.sendEmptyMessage(HANDLER_COMMON_SET_TEL);
		}
	}

	public void fanhui(View v) {
		this.finish();
	}

	/**
	 * 获取客服电话
	 */
	private void getTel() {
		boolean netConnection = GetNetworkInfo.getNetwork(this);
		if (netConnection) {
			pd = MyProgressDialog.GetDialog(this);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						String result = GetRequest.getTel();
						if (result != null) {
							// The pipe is escaped because `split` takes a regex. Exactly two parts
							// are required: "A|B" gives `customerTel` A and `orderTel` B. Any
							// other count is treated as a network error.
							String[] tel = result.split("\\|");
							if (tel != null && tel.length == 2) {
								Config.customerTel = tel[0];
								Config.orderTel = tel[1];
								handler.sendEmptyMessage(HANDLER_COMMON_SET_TEL);
							} else {
								handler.sendEmptyMessage(HANDLER_COMMON_NET_ERROR);
							}
						} else {
							handler.sendEmptyMessage(HANDLER_COMMON_NET_ERROR);
						}
					} catch (Throwable e) {
						handler.sendEmptyMessage(HANDLER_COMMON_NET_ERROR);
					}
				}
			}).start();
		} else {
			// Without a network, no dialog is shown and the hotline text stays unset.
			MyToast.showToast(this,R.string.neterror);
		}
	}

	public void unsubscribe(View view) {
		// `ACTION_CALL` places the call directly instead of opening the dialer, and it needs the
		// `CALL_PHONE` permission. The screen closes right after.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ Config.customerTel));
		startActivity(intent);
		this.finish();
	}

}
