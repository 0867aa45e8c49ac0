/*
 * Login screen that picks between stored and typed credentials, checks them with the server on a
 * worker thread, and stores the returned profile in Config.PREFERENCESLOGIN. The username,
 * password and userinfo fields are shared: the UI thread sets the credentials before the thread
 * starts, and the thread sets userinfo before it posts a result code. The Handler turns that code
 * into a toast, dismisses the progress dialog, and on success closes the activity. Preference keys
 * written after a successful login (dengluflag, keepLoginState, username, password) decide which
 * path denglu takes the next time.
 */
package cn.selnovia.centre;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.calnevel.global.Config;
import cn.calrevia.view.MyProgressDialog;
import cn.calrevia.view.MyToast;
import cn.selnovia.R;
import cn.selnovia.domain.UserInfo;
import cn.selnovia.interfaces.LoginSuccessListener;
import cn.selnovia.util.GetNetworkInfo;
import cn.selnovia.util.ParseGetRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

public class LoginActivity extends Activity implements View.OnClickListener {

	private EditText phonenum_et, password_et;
	protected LoginSuccessListener loginListener;
	private String username, password, uidString;
	private String path;
	private UserInfo userinfo;
	protected ProgressDialog progressDialog;
	private Handler handler;
	private Button login_but;
	private Button register_but;
	private Button findpassword_but;
	private Button back_login;
	private ImageView autologin_but;
	private File PHOTO_DIR;
	private RelativeLayout autologin_layout;
	private File mCurrentPhotoFile = null;
	private String isAutoLogin = "true";
	private boolean netConnection;
	private boolean isMustLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		getHandler();
		findView();
		setListener();
	}

	/**
	 * Built in onCreate on the UI thread, before any login can start, so handleMessage runs there;
	 * the worker thread only posts codes to it.
	 */
	private void getHandler() {
		// 0: 网络错误  6: 用户名或密码错误  7: 其他登录错误  8: 登录成功
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					MyToast.showToast(LoginActivity.this, R.string.neterror);
					// A network failure also turns off the auto-login preference, so the next
					// login press does not take the auto-login branch first.
					setIsAutoLoginFalse();
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					break;

				case 6:
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					// Clearing the password makes the user type it again after a rejected login.
					password_et.setText("");
					MyToast.showToast(LoginActivity.this, R.string.usernameorpassworderror);
					break;

				case 7:
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					password_et.setText("");
					// userinfo was assigned by the worker thread before it posted code 7, so it is
					// set here; the toast shows the message the server sent.
					MyToast.showToast(LoginActivity.this, userinfo.getMsg());
					break;

				case 8:
					MyToast.showToast(LoginActivity.this, R.string.loginsuccess);
					Config.LOADINFSUSSES = true;
					// dengluflag is saved as "success" on the code-0 server path just before code
					// 8 is posted, so USERID is refreshed from the id saved there.
					if ("success".equals(Config.PREFERENCESLOGIN.read("dengluflag"))) {
						
						Config.USERID = Config.PREFERENCESLOGIN.read("userid");
					}
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					finish();
					break;
				}
			}
		};
	}

	private void setListener() {
		back_login.setOnClickListener(this);
		login_but.setOnClickListener(this);
		register_but.setOnClickListener(this);
		autologin_but.setOnClickListener(this);
		autologin_layout.setOnClickListener(this);
		findpassword_but.setOnClickListener(this);
	}

	private void findView() {
		// isAutoLogin may be null if the key was never saved; onClick treats null the same as
		// "false".
		isAutoLogin = Config.PREFERENCESLOGIN.read("isAutoLogin"); // 是否自动登陆
		username = Config.PREFERENCESLOGIN.read("loginUsername");// 获取用户上次登陆的用户名

		phonenum_et = (EditText) findViewById(R.id.phonenum_et);
		password_et = (EditText) findViewById(R.id.password_et);
		back_login = (Button) findViewById(R.id.back_login);
		login_but = (Button) findViewById(R.id.login_but);
		register_but = (Button) findViewById(R.id.register_but);
		findpassword_but = (Button) findViewById(R.id.findpassword_but);
		autologin_but = (ImageView) findViewById(R.id.autologin_but);// 自动登陆控件
		autologin_layout = (RelativeLayout) findViewById(R.id.autologin_layout);
		if (username != null)// 若用户名不为空，就显示
		{
			phonenum_et.setText(username);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back_login:
			finish();
			break;

		case R.id.findpassword_but:
			// Reads the current, trimmed text so the forgotten-password screen receives the name
			// the user has typed.
			phonenum_et = (EditText) findViewById(R.id.phonenum_et);
			username = phonenum_et.getText().toString().trim();
			Intent intent = new Intent();
			intent.putExtra("username", username);
			intent.setClass(this, ForgotPasswordActivity.class);
			startActivity(intent);
			break;

		case R.id.autologin_layout:
			// Toggles between the two values and keeps the icon, the saved preference and the
			// field in step; for example, on first use the value is null, so the icon becomes
			// login_on and "true" is saved.
			if ("false".equals(isAutoLogin) || isAutoLogin == null) {
				autologin_but.setImageResource(R.drawable.login_on);
				Config.PREFERENCESLOGIN.save("isAutoLogin", "true");
				isAutoLogin = "true";
			} else {
				autologin_but.setImageResource(R.drawable.login_off);
				Config.PREFERENCESLOGIN.save("isAutoLogin", "false");
				isAutoLogin = "false";
			}
			break;

		case R.id.login_but:
			denglu(isMustLogin);
			break;

		case R.id.register_but:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 登录方法
	 */

	public void denglu(boolean isMustLogin) {
		// The order of checks matters: the auto-login preference wins, then a missing success flag
		// forces typed login, then keepLoginState decides. Example: isAutoLogin "false",
		// dengluflag "success", keepLoginState "true" still leads to autoLogin with the stored
		// credentials.
		this.isMustLogin = isMustLogin;
		if ("true".equals(Config.PREFERENCESLOGIN.read("isAutoLogin"))) {// 用户选择了自动登陆
			autoLogin();
		} else if (!"success".equals(Config.PREFERENCESLOGIN.read("dengluflag"))) {// 尚未成功登录过
			login();
		} else { // 已经登录过
			if ("true".equals(Config.PREFERENCESLOGIN.read("keepLoginState"))) {// 用户保持登录状态
				autoLogin();
			} else { // 要求用户输入帐号密码登录。
				login();
			}
		}
	}

	private void login() { // 用户输入登录
		username = phonenum_et.getText().toString().trim();
		password = password_et.getText().toString().trim();
		// The username is saved before the password is checked, so a blank password still leaves
		// the name to be filled in by findView next time.
		if ("".equals(username)) {
			MyToast.showToast(LoginActivity.this, R.string.login_input_userInfo);
		} else {
			Config.PREFERENCESLOGIN.save("loginUsername", username);// 保存用戶名
			if ("".equals(password)) {
				MyToast.showToast(LoginActivity.this, R.string.login_input_userInfo);
			} else {
				getLoginMessege();// 联网判断登录
			}
		}
	}

	private void autoLogin() {// 自动登录
		// The keys "username" and "password" are the ones written after a successful server login,
		// not the "loginUsername" typed value; if either is missing or empty, login falls back to
		// the text fields.
		Config.USERID = Config.PREFERENCESLOGIN.read("userid");
		username = Config.PREFERENCESLOGIN.read("username");
		password = Config.PREFERENCESLOGIN.read("password");

		if (username == null || password == null || "".equals(username) || "".equals(password)) {
			login();// 用戶信息沒有儲存，用輸入的帳號密碼登錄
		} else {
			getLoginMessege();
		}
	}

	private void getLoginMessege() {
		// Connectivity is checked on the UI thread before any request; when offline only a toast
		// is shown and no progress dialog is created.
		netConnection = GetNetworkInfo.getNetwork(LoginActivity.this);
		if (netConnection) {
			// The dialog is assigned before the thread starts so that every handler branch can
			// dismiss it.
			progressDialog = MyProgressDialog.GetDialog(this);
			new Thread(new Runnable() {

				@Override
				public void run() {
					uidString = Config.PREFERENCESLOGIN.read("userid") == null ? "0"
							: Config.PREFERENCESLOGIN.read("userid");
					try {
						// The single-argument URLEncoder.encode uses the platform default charset,
						// while the password is encoded as UTF-8; the mac value is appended as is.
						path = "http://single.scenic.example/voice/userLogin.aspx?userName=" + URLEncoder.encode(username)
								+ "&password=" + URLEncoder.encode(password, "UTF-8") + "&mac=" + Config.ClientMac;
						userinfo = ParseGetRequest.getUserByJson(netConnection, path);
						// A return number of "0" means success, "1" means a wrong name or password
						// (code 6), and any other value gives code 7 with the server message.
						if ("0".equals(userinfo.getReturnNo())) {
							Config.PREFERENCESLOGIN.save("username", userinfo.getUsername().trim()); // 用戶名
							Config.PREFERENCESLOGIN.save("password", password); // 密碼
							Config.PREFERENCESLOGIN.save("dengluflag", "success"); // 標誌用戶已經登錄
							Config.PREFERENCESLOGIN.save("userface", userinfo.getUserface()); // 頭像
							Config.PREFERENCESLOGIN.save("usernick", userinfo.getUsernick()); // 昵稱
							Config.PREFERENCESLOGIN.save("usersex", userinfo.getUsersex()); // 性別
							Config.PREFERENCESLOGIN.save("userphone", userinfo.getUserphone()); // 手機號
							Config.PREFERENCESLOGIN.save("useremail", userinfo.getEmail()); // 郵箱
							Config.PREFERENCESLOGIN.save("userid", userinfo.getUid()); // 用戶ID
							Config.PREFERENCESLOGIN.save("usertoken", userinfo.getUserToken()); // usertoken
							
							Config.PREFERENCESLOGIN.save("TrueName",userinfo.getTrueName());//真实姓名
							Config.PREFERENCESLOGIN.save("IDNumber",userinfo.getIDNumber());//身份证号
							Config.PREFERENCESLOGIN.save("AgeGroup",userinfo.getAgeGroup());//年龄组
							Config.PREFERENCESLOGIN.save("isCheckPhone",userinfo.getIsCheckPhone());
							Config.PREFERENCESLOGIN.save("isCheckEmail",userinfo.getIsCheckEmail());
							
							
							
							// Setting keepLoginState to "true" makes later denglu calls, once
							// dengluflag is "success", go through autoLogin with the saved
							// credentials.
							Config.PREFERENCESLOGIN.save("keepLoginState", "true"); // 已登錄狀態
							handler.sendEmptyMessage(8);
						} else if ("1".equals(userinfo.getReturnNo())) {
							setIsAutoLoginFalse();
							handler.sendEmptyMessage(6);
						} else {
							setIsAutoLoginFalse();
							handler.sendEmptyMessage(7);
						}
					} catch (Throwable e) {
						e.printStackTrace();
						handler.sendEmptyMessage(0);
					}
				}
			}).start();
		} else {
			MyToast.showToast(this, R.string.network);
			setIsAutoLoginFalse();
		}
	}

	/**
	 * Writes only when the saved value is "true", so a null or "false" value is left as it is.
	 */
	private void setIsAutoLoginFalse() {
		if ("true".equals(Config.PREFERENCESLOGIN.read("isAutoLogin"))) {
			Config.PREFERENCESLOGIN.save("isAutoLogin", "false");
		}
	}

	/**
	 * Writes the bitmap to the file as PNG, which is lossless, so the quality value 70 has no
	 * effect; a failed compress or any exception gives no signal to the caller.
	 */
	public void saveBitmap(Bitmap bitmap, File file) throws IOException {
		try {
			FileOutputStream out = new FileOutputStream(file);
			if (bitmap.compress(Bitmap.CompressFormat.PNG, 70, out)) {
				out.flush();
				out.close();
			}
		} catch (Exception e) {

		}

	}
}
