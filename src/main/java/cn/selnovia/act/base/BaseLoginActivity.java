/*
 * Login gate for screens that need a signed-in user. denglu either reports success at once from
 * the stored "dengluflag" preference or shows a login dialog. login reads the dialog's fields and
 * queries the server on a worker thread, and the worker posts a result code to handler. On the UI
 * thread, handler dismisses the progress dialog, shows a toast and, on success, notifies
 * loginListener. Subclasses must set loginListener before calling denglu, since both the shortcut
 * and code 8 call it without a null check.
 */
package cn.selnovia.act.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import cn.calnevel.global.Config;
import cn.calrevia.view.MyAlertDialog;
import cn.calrevia.view.MyProgressDialog;
import cn.calrevia.view.MyToast;
import cn.selnovia.R;
import cn.selnovia.centre.RegisterActivity;
import cn.selnovia.domain.UserInfo;
import cn.selnovia.interfaces.LoginSuccessListener;
import cn.selnovia.util.GetNetworkInfo;
import cn.selnovia.util.ParseGetRequest;

import java.net.URLEncoder;

/**
 * 需要登录的界面的基类：denglu 弹出登录框，登录成功后通知 loginListener
 */
public class BaseLoginActivity extends Activity {

	protected LoginSuccessListener loginListener;
	protected ProgressDialog progressDialog;
	private Dialog loginDialog;
	private String username, password;
	private UserInfo userinfo;

	// 0: 网络错误  6: 用户名或密码错误  7: 其他登录错误  8: 登录成功
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every result code ends the wait, so the dialog opened by login is closed before any
			// branch runs.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			switch (msg.what) {
			case 0:
				MyToast.showToast(BaseLoginActivity.this, R.string.neterror);
				break;
			case 6:
				MyToast.showToast(BaseLoginActivity.this, R.string.usernameorpassworderror);
				break;
			case 7:
				// The worker thread wrote userinfo before sending code 7, so the server's own
				// message is shown here.
				MyToast.showToast(BaseLoginActivity.this, userinfo.getMsg());
				break;
			case 8:
				MyToast.showToast(BaseLoginActivity.this, R.string.loginsuccess);
				Config.LOADINFSUSSES = true;
				// userid is read back from the preferences the worker has just saved, so
				// Config.USERID matches the stored profile.
				Config.USERID = Config.PREFERENCESLOGIN.read("userid");
				loginDialog.dismiss();
				loginListener.onLoginSuccess();
				break;
			}
		}
	};

	/**
	 * 登录方法：已登录时直接通知 loginListener，否则弹出登录框
	 */
	public void denglu(final boolean isMustLogin) {
		if ("success".equals(Config.PREFERENCESLOGIN.read("dengluflag"))) {
			loginListener.onLoginSuccess();
			return;
		}
		// The three listeners are, in order, the close button (which also finishes this screen
		// when isMustLogin is true), the login button and the register button.
		loginDialog = MyAlertDialog.getLoginDialog(this, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loginDialog.dismiss();
				if (isMustLogin) {
					finish();
				}
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(BaseLoginActivity.this, RegisterActivity.class));
			}
		}, isMustLogin);
	}

	private void login() { // 用户输入登录
		username = ((EditText) loginDialog.findViewById(R.id.phonenum_et)).getText().toString().trim();
		password = ((EditText) loginDialog.findViewById(R.id.password_et)).getText().toString().trim();
		if ("".equals(username) || "".equals(password)) {
			MyToast.showToast(this, R.string.login_input_userInfo);
			return;
		}
		// The username is remembered even if the network check or the login itself fails
		// afterwards.
		Config.PREFERENCESLOGIN.save("loginUsername", username);// 保存用戶名
		final boolean netConnection = GetNetworkInfo.getNetwork(this);
		if (!netConnection) {
			MyToast.showToast(this, R.string.network);
			return;
		}
		progressDialog = MyProgressDialog.GetDialog(this);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs off the UI thread, so the only way results reach the UI is through handler
				// codes 0, 6, 7 and 8.
				try {
					String path = "http://single.scenic.example/voice/userLogin.aspx?userName=" + URLEncoder.encode(username)
							+ "&password=" + password + "&mac=" + Config.ClientMac;
					userinfo = ParseGetRequest.getUserByJson(netConnection, path);
					// "0" means success and "1" means bad credentials; any other code is reported
					// with the server's message through code 7.
					if ("0".equals(userinfo.getReturnNo())) {
						Config.PREFERENCESLOGIN.save("username", userinfo.getUsername().trim()); // 用戶名
						Config.PREFERENCESLOGIN.save("password", password); // 密碼
						// A later denglu call tests this flag to skip the dialog entirely.
						Config.PREFERENCESLOGIN.save("dengluflag", "success"); // 標誌用戶已經登錄
						Config.PREFERENCESLOGIN.save("userface", userinfo.getUserface()); // 頭像
						Config.PREFERENCESLOGIN.save("usernick", userinfo.getUsernick()); // 昵稱
						Config.PREFERENCESLOGIN.save("usersex", userinfo.getUsersex()); // 性別
						Config.PREFERENCESLOGIN.save("userphone", userinfo.getUserphone()); // 手機號
						Config.PREFERENCESLOGIN.save("useremail", userinfo.getEmail()); // 郵箱
						Config.PREFERENCESLOGIN.save("userid", userinfo.getUid()); // 用戶ID
						Config.PREFERENCESLOGIN.save("usertoken", userinfo.getUserToken()); // usertoken
						Config.PREFERENCESLOGIN.save("TrueName", userinfo.getTrueName());//真实姓名
						Config.PREFERENCESLOGIN.save("IDNumber", userinfo.getIDNumber());//身份证号
						Config.PREFERENCESLOGIN.save("AgeGroup", userinfo.getAgeGroup());//年龄组
						Config.PREFERENCESLOGIN.save("isCheckPhone", userinfo.getIsCheckPhone());
						Config.PREFERENCESLOGIN.save("isCheckEmail", userinfo.getIsCheckEmail());
						Config.PREFERENCESLOGIN.save("keepLoginState", "true"); // 已登錄狀態
						handler.sendEmptyMessage(8);
					} else if ("1".equals(userinfo.getReturnNo())) {
						handler.sendEmptyMessage(6);
					} else {
						handler.sendEmptyMessage(7);
					}
				} catch (Throwable e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}
}
