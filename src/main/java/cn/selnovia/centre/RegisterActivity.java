/*
 * A two-step phone registration screen. The first step takes a phone number and agreement to the
 * terms, then asks the server on a worker thread to send an SMS password; the reply comes back to
 * `handler` as a toast. The second step takes that password and registers the number saved in
 * `BMapApiDemoApp`, then opens `SuccesfulRegistrationActivity` on success. `CURRENTPAGE` records
 * which step's layout is showing, and `back()` uses it to decide between leaving and stepping
 * back. A 120-second `TimeCount` keeps the retry button disabled. `Config.MYNAME` and
 * `Config.MYPASS` are set here and read later for the automatic login.
 */
package cn.selnovia.centre;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calnevel.global.Config;
import cn.calrevia.view.MyAlertDialog;
import cn.calrevia.view.MyToast;
import cn.selnovia.R;
import cn.selnovia.app.BMapApiDemoApp;
import cn.selnovia.domain.PhonePswData;
import cn.selnovia.domain.QuickRegData;
import cn.selnovia.util.FormatUtil;
import cn.selnovia.util.ParseGetRequest;

public class RegisterActivity extends Activity implements View.OnClickListener {

	private Intent intent;
	private Button back, submitreg, getpassword_but, again_but;
	BMapApiDemoApp myApp;
	private EditText phone_et, passwordet, phoneet;
	private TextView prompttv, tishi, phonetv, passwordtv;
	private CheckBox isAgree_cb;
	private Boolean checked = true;
	private Boolean isTime = true;
	private AlertDialog popAgreeMent;
	private RelativeLayout phone_layout, password_layout;
	private static final int PRESSPHONE = 1;
	private static final int PRESSPASSWORD = 2;
	/**
	 * The screen starts on the phone step; `changeView` and `back` keep this value in step with
	 * the visible layout.
	 */
	private int CURRENTPAGE = PRESSPHONE;
	private PhonePswData data;
	private TimeCount time;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quickregister);
		getHandler();
		findView();
		setListener();
	}

	/**
	 * Runs first in `onCreate`, so the handler is bound to the UI thread before any worker thread
	 * posts to it. Code 0 means the SMS was sent and code 2 means the number is already
	 * registered; any other code is ignored.
	 */
	private void getHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					MyToast.showToast(RegisterActivity.this,"验证号码已发送,请注意接收!");
					break;

				case 2:
					MyToast.showToast(RegisterActivity.this,"该手机号码已注册,请用该手机号登陆!");
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	private void setListener() {
		back.setOnClickListener(this);
		phonetv.setOnClickListener(this);
		passwordtv.setOnClickListener(this);
		passwordet.setOnClickListener(this);
		submitreg.setOnClickListener(this);
		tishi.setOnClickListener(this);
		again_but.setOnClickListener(this);
		isAgree_cb.setOnClickListener(this);
		prompttv.setOnClickListener(this);
		phone_et.setOnClickListener(this);
		getpassword_but.setOnClickListener(this);
	}

	private void findView() {
		back = (Button) findViewById(R.id.back_quickreg);
		phonetv = (TextView) findViewById(R.id.phone_tv);
		passwordtv = (TextView) findViewById(R.id.password_tv);
		passwordet = (EditText) findViewById(R.id.password_et);
		submitreg = (Button) findViewById(R.id.submitreg);
		getpassword_but = (Button) findViewById(R.id.getpassword_but);
		tishi = (TextView) findViewById(R.id.tishi);
		again_but = (Button) findViewById(R.id.again_but);
		isAgree_cb = (CheckBox) findViewById(R.id.isAgreeRegAgreement_cb);
		prompttv = (TextView) findViewById(R.id.prompt_tv);
		phone_et = (EditText) findViewById(R.id.phone_et);
		phone_layout = (RelativeLayout) findViewById(R.id.phone_layout);
		password_layout = (RelativeLayout) findViewById(R.id.password_layout);

		// Only the agreement title is styled. `indexOf("意")` is 6, and adding 2 skips 意 and 《 to
		// start at 8; the end `length()-1` is 12, which excludes 》. The result is that chars 8 to
		// 11, 注册协议, are blue and underlined.
		String prompt = "我已阅读并同意《注册协议》";
		SpannableStringBuilder style = new SpannableStringBuilder(prompt);
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue1)),
				prompt.indexOf("意") + 2, prompt.length() - 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new UnderlineSpan(), prompt.indexOf("意") + 2, prompt.length() - 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		prompttv.setText(style);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_quickreg:
			back();
			break;

		case R.id.submitreg:
			quickReg();
			break;
		// Resends to the number stored in the app during the first request, and starts a fresh
		// 120-second countdown.
		case R.id.again_but:
			againGetPhonePsw();
			startTimer();
			break;
		// `checked` starts true and flips on every click. `setChecked` then forces the widget to
		// match the flag, whatever the click itself did to it.
		case R.id.isAgreeRegAgreement_cb:
			checked = !checked;
			isAgree_cb.setChecked(checked);
			break;
		case R.id.prompt_tv:
			// The dialog is kept in a field so the inner listener can reach it to dismiss it.
			popAgreeMent = MyAlertDialog.popAgreeMent(RegisterActivity.this,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							popAgreeMent.dismiss();
						}
					});
			break;
		case R.id.getpassword_but:
			getPhonePsw();
			break;
		}
	}

	/**
	 * The argument names the step being left, not the one shown. `PRESSPASSWORD` shows the phone
	 * step, and any other value shows the password step. Text colour and background mark the
	 * active tab, and `CURRENTPAGE` is updated to match.
	 */
	private void changeView(int page) {
		if (page == PRESSPASSWORD) {
			CURRENTPAGE = PRESSPHONE;
			password_layout.setVisibility(View.GONE);
			phone_layout.setVisibility(View.VISIBLE);
			phonetv.setTextColor(getResources().getColor(R.color.syz));
			phonetv.setBackgroundResource(R.drawable.register_press);
			passwordtv.setTextColor(getResources().getColor(R.color.prev_next_month_day_color));
			passwordtv.setBackgroundResource(R.drawable.register);

		} else {
			CURRENTPAGE = PRESSPASSWORD;
			phone_layout.setVisibility(View.GONE);
			password_layout.setVisibility(View.VISIBLE);
			passwordtv.setTextColor(getResources().getColor(R.color.syz));
			passwordtv.setBackgroundResource(R.drawable.register_press);
			phonetv.setTextColor(getResources().getColor(R.color.prev_next_month_day_color));
			phonetv.setBackgroundResource(R.drawable.register);
		}
	}

	/**
	 * 获取手机密码
	 */
	private void getPhonePsw() {
		// `Config.MYNAME` is written before validation, so it holds whatever was typed even when
		// the number is rejected. `SuccesfulRegistrationActivity` later uses it as the login name.
		String phoneNum = phone_et.getText().toString().trim();
		Config.MYNAME = phoneNum;
		boolean isRead = isAgree_cb.isChecked();
		// The request, the saved number, the move to the password step and the countdown all
		// happen without waiting for the server. On failure, an invalid number is reported in
		// preference to a missing agreement.
		if (FormatUtil.isAvailablePhoneNum(phoneNum) && isRead) {
			getPhonePsw("0", phoneNum);
			BMapApiDemoApp.setPhoneNum(phoneNum);
			MyToast.showToast(RegisterActivity.this,
					R.string.reg_prompt_psw_sending);
			changeView(PRESSPHONE);
			startTimer();
		} else {
			if (!FormatUtil.isAvailablePhoneNum(phoneNum)) {
				MyToast.showToast(RegisterActivity.this,
						R.string.common_input_prompt_phoneNum);
			} else if (!isRead) {
				MyToast.showToast(RegisterActivity.this,
						R.string.reg_please_read_agreement);
			}
		}
	}

	private void quickReg() {

		// `Config.MYPASS` is likewise set before validation and is reused for the automatic login.
		String psw = passwordet.getText().toString().trim();
		Config.MYPASS = psw;
		if (FormatUtil.isAvailablePsw(psw)) {
			try {
				// Any exception, including a null or non-numeric `returnNo`, goes to the catch
				// block and shows `reg_fail`. Only 0 counts as success; the activity then finishes
				// so Back does not return here.
				QuickRegData data = ParseGetRequest.quickReg(BMapApiDemoApp
						.getPhoneNum(), psw);
				int returnNoReg = Integer
						.parseInt(data.getReturnNo());
				if (returnNoReg == 0) {
					MyToast.showToast(RegisterActivity.this,
							R.string.reg_success);
					intent = new Intent(RegisterActivity.this,
							SuccesfulRegistrationActivity.class);
					startActivity(intent);
					finish();
				} else {
					MyToast.showToast(RegisterActivity.this,
							R.string.reg_fail);
				}
			} catch (Exception e) {
				e.printStackTrace();
				MyToast.showToast(RegisterActivity.this,
						R.string.reg_fail);
			}

		} else {
			MyToast.showToast(RegisterActivity.this,
					R.string.reg_input_prompt_psw);
		}
	}

	/**
	 * 获取手机密码
	 */
	private void getPhonePsw(final String uid, final String phoneNum) {

		// The reply is read on a worker thread, and only `returnNo` values "2" and "0" reach the
		// handler. A null result, any other code or an exception shows nothing to the user.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					PhonePswData data = ParseGetRequest.getPhonePsw("0",
							phoneNum);
					if (data != null) {
						String returnNo = data.getReturnNo();
						if ("2".equals(returnNo)) {
							handler.sendEmptyMessage(2);
						} else if ("0".equals(returnNo)) {
							handler.sendEmptyMessage(0);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * 再一次点击“重新获取密码”
	 */
	private void againGetPhonePsw() {
		String phoneNum = BMapApiDemoApp.getPhoneNum();
		getPhonePsw(phoneNum);
	}

	/**
	 * Same request as the two-argument version, except that the reply is kept in the `data` field.
	 */
	private void getPhonePsw(final String phoneNum) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					data = ParseGetRequest.getPhonePsw("0", phoneNum);
					if (data != null) {
						String returnNo = data.getReturnNo();
						if ("2".equals(returnNo)) {
							handler.sendEmptyMessage(2);
						} else if ("0".equals(returnNo)) {
							handler.sendEmptyMessage(0);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	@Override
	public void onBackPressed() {
		back();
	}

	/**
	 * On the phone step this closes the screen. On the password step it returns to the phone step
	 * and cancels the countdown.
	 */
	public void back() {
		if (CURRENTPAGE == PRESSPHONE) {
			finish();

		} else {
			changeView(PRESSPASSWORD);
			time.cancel();
			time = null;
		}
	}

	public void startTimer() {
		// 120000 ms in total, ticking every 1000 ms. Each call replaces `time` with a new timer.
		time = new TimeCount(120000, 1000);
		time.start();
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the button becomes clickable again, with plain grey retry
			// text.
			isTime = false;
			String retryText = "重新接收短信密码";
			again_but.setText(retryText);
			again_but.setTextColor(0xFF666666);
			again_but.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// For example, 119500 ms remaining / 1000 = 119, so the button shows the retry label
			// followed by "119" and the seconds unit. The label is grey, and the span from
			// `retryText.length()` to the end makes the number orange.
			again_but.setClickable(false);
			isTime = true;
			String retryText = getResources().getString(
					R.string.reg_retry_get_phone_psw);
			String secondsText = millisUntilFinished / 1000
					+ getResources().getString(R.string.common_second);
			String showStr = retryText + secondsText;
			SpannableStringBuilder style = new SpannableStringBuilder(showStr);
			style.setSpan(new ForegroundColorSpan(0xFF666666), 0, retryText
					.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(0xFFFA9F12), retryText
					.length(), showStr.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			again_but.setText(style); // 设置按钮文字
		}
	}

}
