/*
 * Changes the logged-in user's password. save checks the three fields on the UI thread, then a
 * worker sends the old and new values as URL-encoded query parameters through GetRequest and
 * passes the reply text to the handler. Message 1 shows that text and, when it equals the success
 * reply, stores the new password and closes the screen. Message 2 reports a connection failure.
 */
package cn.selnovia.centre;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.calnevel.global.Config;
import cn.calrevia.view.MyProgressDialog;
import cn.selnovia.R;
import cn.selnovia.util.GetRequest;

import java.net.URLEncoder;

public class ChangePasswordActivity extends Activity {
	private EditText oldpassword;
	private EditText newpassword;
	private EditText confirmnewpassword;

	private String olds;
	private String news;
	private String confirmnews;
	private Handler handler;
	private String path;
	/**
	 * Set on the worker thread and read by the handler once message 1 arrives.
	 */
	String resultMessage = null;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepassword_layout);

		getHandler();
		findView();
	}

	private void getHandler() {
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {

				case 1:
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					Toast.makeText(ChangePasswordActivity.this, resultMessage, Toast.LENGTH_LONG).show();
					// Only an exact match with the success text stores the new password; any other
					// reply is just shown as a toast.
					if (resultMessage.equals("修改密码成功")) {
						ChangePasswordActivity.this.finish();
						Config.PREFERENCESLOGIN.save("password", news);
					}
					break;
				case 2:
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					Toast.makeText(ChangePasswordActivity.this, "网络连接错误", Toast.LENGTH_LONG).show();
					break;

				default:
					break;
				}
			}
		};
	}

	private void findView() {
		oldpassword = (EditText) findViewById(R.id.oldpassword_et);
		newpassword = (EditText) findViewById(R.id.newpassword_et);
		confirmnewpassword = (EditText) findViewById(R.id.confirmnewpassword_et);
	}

	public void save(View v) {
		olds = oldpassword.getText().toString().trim();
		news = newpassword.getText().toString().trim();
		confirmnews = confirmnewpassword.getText().toString().trim();
		// The old password needs at least 2 characters after trimming; a single "a" gets the
		// enter-old-password prompt.
		if (olds.length() > 1) {
			// New password length must be 4 to 16 inclusive: "abc" (3) and a 17-character value
			// are rejected, while "abcd" passes.
			if (news.length() < 4 || news.length() > 16) {
				Toast.makeText(ChangePasswordActivity.this, "请输入4--16位新密码", Toast.LENGTH_LONG).show();
			} else {
				// The mismatch check comes after the length check, so a short password is reported
				// as too short even when the confirmation differs.
				if (!news.equals(confirmnews)) {
					Toast.makeText(ChangePasswordActivity.this, "请输入相同的新密码", Toast.LENGTH_LONG).show();
				} else {
					if (news.equals(confirmnews)) {

						progressDialog = MyProgressDialog.GetDialog(ChangePasswordActivity.this, "正在提交信息");

						new Thread(new Runnable() {

							@Override
							public void run() {
								try {
									// Each password is URL-encoded as UTF-8 so characters such as
									// & or = cannot break the query string.
									path = " http://app.scenic-service.example/voice/updatePwd.aspx?uid="
											+ Config.PREFERENCESLOGIN.read("userid") + "&opwd=" + URLEncoder.encode(olds, "UTF-8")
											+ "&pwd0=" + URLEncoder.encode(news, "UTF-8") + "&pwd1=" + URLEncoder.encode(confirmnews, "UTF-8");
									resultMessage = GetRequest.getmymodifypass(path);
									handler.sendEmptyMessage(1);
								} catch (Throwable e) {
									// Catching Throwable sends any failure, errors included, to
									// message 2, which closes the progress dialog.
									handler.sendEmptyMessage(2);
								}
							}
						}).start();

					}
				}
			}
		} else {
			Toast.makeText(ChangePasswordActivity.this, "请输入旧密码", Toast.LENGTH_LONG).show();
		}

	}

	public void back(View v) {
		finish();
	}

}
