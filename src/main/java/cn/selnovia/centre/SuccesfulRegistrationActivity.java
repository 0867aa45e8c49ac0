/*
 * Logs the newly registered user in as soon as the success screen opens, using `Config.MYNAME` and
 * `Config.MYPASS`. When the network is available, it shows a progress dialog and builds a login
 * GET URL on a worker thread. If the server returns `returnNo` "0", the profile fields are saved
 * to `Config.PREFERENCESLOGIN` and message 1 is posted; otherwise message 0 triggers a
 * network-problem toast. Both the Back key and the `shouye` button return to `HomeActivity`.
 */
package cn.selnovia.centre;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import cn.calnevel.global.Config;
import cn.calrevia.view.MyProgressDialog;
import cn.calrevia.view.MyToast;
import cn.selnovia.R;
import cn.selnovia.act.HomeActivity;
import cn.selnovia.app.BMapApiDemoApp;
import cn.selnovia.domain.UserInfo;
import cn.selnovia.util.GetNetworkInfo;
import cn.selnovia.util.ParseGetRequest;

import java.net.URLEncoder;

public class SuccesfulRegistrationActivity extends Activity {

	BMapApiDemoApp app;
	UserInfo userinfo;
	Handler handler;
	boolean netConnection;
	protected ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The app is fetched before `super.onCreate`; the handler uses it for an
		// application-context toast.
		this.app = (BMapApiDemoApp) this.getApplication();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.successfulregistration);

		// Message 1 only dismisses the dialog. Message 0 also shows the network-problem toast.
		// Other codes are ignored.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					break;
				case 0:
					Toast.makeText(app.getApplicationContext(),
							"提示\n亲，您的网络有问题，请重试！", Toast.LENGTH_LONG).show();
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					break;
				}

			}
		};

		getLoginMessege();
	}

	private void getLoginMessege() {
		netConnection = GetNetworkInfo.getNetwork(this);
		if (netConnection) {
			progressDialog = MyProgressDialog.GetDialog(this);
			new Thread(new Runnable() {
				@Override
				public void run() {
					String userid = "";
					if (Config.PREFERENCESLOGIN.read("userid") != null) {
						userid = Config.PREFERENCESLOGIN.read("userid");
					}
					try {
						// The user name is encoded with the platform default charset and the
						// password as UTF-8. The MAC value is appended without encoding.
						String path = "http://android.scenicapp.example/201304/json/userLogin.aspx?userName="
								+ URLEncoder.encode(Config.MYNAME)
								+ "&password="
								+ URLEncoder.encode(Config.MYPASS, "UTF-8")
								+ "&mac="
								+ Config.ClientMac;
						userinfo = ParseGetRequest.getUserByJson(
								netConnection, path);
						// Only "0" is success. It stores the profile together with `dengluflag`
						// "success" and `keepLoginState` "true". Any `Throwable`, including one
						// caused by a null `userinfo`, posts 0.
						if ("0".equals(userinfo.getReturnNo())) {
							Config.PREFERENCESLOGIN.save("username", userinfo
									.getUsername().trim());
							Config.PREFERENCESLOGIN.save("password",
									Config.MYPASS);
							Config.PREFERENCESLOGIN.save("dengluflag",
									"success");
							Config.PREFERENCESLOGIN.save("userface", userinfo
									.getUserface());
							Config.PREFERENCESLOGIN.save("usernick", userinfo
									.getUsernick());
							Config.PREFERENCESLOGIN.save("usersex", userinfo
									.getUsersex());
							Config.PREFERENCESLOGIN.save("userphone", userinfo
									.getUserphone());
							Config.PREFERENCESLOGIN.save("useremail", userinfo
									.getEmail());
							Config.PREFERENCESLOGIN.save("userid", userinfo
									.getUid());
							Config.PREFERENCESLOGIN.save("usertoken", userinfo
									.getUserToken());
							Config.PREFERENCESLOGIN.save("TrueName", userinfo
									.getTrueName());
							Config.PREFERENCESLOGIN.save("IDNumber", userinfo
									.getIDNumber());
							Config.PREFERENCESLOGIN.save("AgeGroup", userinfo
									.getAgeGroup());
							Config.PREFERENCESLOGIN.save("isCheckPhone",
									userinfo.getIsCheckPhone());
							Config.PREFERENCESLOGIN.save("isCheckEmail",
									userinfo.getIsCheckEmail());
							Config.PREFERENCESLOGIN.save("keepLoginState",
									"true");
							handler.sendEmptyMessage(1);
						} else {
							handler.sendEmptyMessage(0);
						}
					} catch (Throwable e) {
						handler.sendEmptyMessage(0);
					}
				}
			}).start();
		} else {
			// Without a network, the toast is shown directly and no worker thread is started.
			MyToast.showToast(SuccesfulRegistrationActivity.this, "提示\n亲，您的网络有问题，请重试！");
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back opens the home screen with `CLEAR_TOP`, which removes the activities above an
		// existing home instance. Returning true stops the default Back handling. Other keys go to
		// `super`.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(this, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	public void shouye(View v) {
		Intent intent = new Intent(this, HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

}
