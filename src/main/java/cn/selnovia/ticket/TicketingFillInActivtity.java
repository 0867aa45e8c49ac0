/*
 * Collects a scenic-spot ticket order (quantity, travel date, buyer name, phone, ID card, and
 * either a remark or an email) and submits it, then opens the matching payment screen. onCreate
 * fills the form from the launching intent's extras and builds a Handler that turns numeric
 * message codes into toasts or navigation. A submit click checks the stored login flag, and
 * onLoginSuccess validates input and posts the order on a worker thread. That thread stores the
 * parsed reply in yuOrderInfo and sends code 3, so the Handler reads the result on the main
 * thread.
 */
package cn.selnovia.ticket;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.calnevel.global.Config;
import cn.calrevia.view.MyProgressDialog;
import cn.selnovia.R;
import cn.selnovia.centre.LoginActivity;
import cn.selnovia.domain.TicketYuOrderInfo;
import cn.selnovia.util.PostRequest;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.Calendar;

public class TicketingFillInActivtity extends Activity {
	private TextView textPName;
	private TextView textPSalePrice;
	private TextView textPJiangJin;
	private TextView textLocaltion;
	private TextView textDPPingzheng;
	private TextView textAgainstticket;
	private TextView textPayment;
	private TextView textAllMoney;
	private EditText editQPName;
	private EditText editQPphone;
	private EditText editQpCard;
	private Button backBtn;
	private Button submitBtn;
	private MyClickListener clicklistener;
	private Intent intent;
	private TextView editCount;
	private Button editTravelTime;
	private String PName;
	private String SalePrice;
	private String ProductID;
	private String PJiangJin;
	private String PayMent;
	private int isCard = 0;

	private InputMethodManager imm;

	private String time;
	private String TakeTicketAddress;
	private String ExChangeName;
	private Bitmap bitmap;
	private Dialog ad2;

	private Handler handler;

	private int num = 1;
	private int year;
	private int month;
	private int day;
	private final int DATE_DIALOG_ID = 0;
	private TicketYuOrderInfo yuOrderInfo;
	private LinearLayout ticketemailidlayout;
	private LinearLayout ticketqubeizhulayout;
	TextView ticketfillintimer;
	String beizhu;
	private String number = "";
	String TName;
	String GetTicketTypeId;
	private String yanzheng;
	private ProgressDialog progressDialog;
	private ImageView yanzhengma;
	private EditText ticketfillinemail;
	private EditText ticketfillinbeizhu;
	private String timetravel;
	boolean travelDateChosen = true;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ticketfillin);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// Each what code has one meaning: 11 shows the fetched verification image, 10 reports a
		// failed image fetch, 6 a missing ID number, 5 an invalid name, 2 a network problem and 3
		// an order reply ready in yuOrderInfo. Codes other than 2 dismiss the progress dialog
		// first, if one exists.
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {

				case 11:// 显示验证码图片
					yanzhengma.setImageBitmap(bitmap);
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					break;
				case 10:// 获取验证码异常
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					Toast.makeText(TicketingFillInActivtity.this, "获取验证码异常", Toast.LENGTH_LONG)
							.show();
					break;
				case 6:
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					Toast.makeText(TicketingFillInActivtity.this, "请输入身份证信息", Toast.LENGTH_LONG)
							.show();
					break;
				case 5:
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					Toast.makeText(TicketingFillInActivtity.this, "请输入正确的名字", Toast.LENGTH_LONG)
							.show();
					break;
				case 2:
					Toast.makeText(TicketingFillInActivtity.this,
							"提示\n" + "亲，您的网络有问题，请重试！", Toast.LENGTH_LONG).show();
					break;
				case 3:
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					// gson.fromJson returns null for a null or empty response, so a request that
					// got no body ends up here and is reported through code 2.
					if (yuOrderInfo == null) {// 提交失败（无返回）
						handler.sendEmptyMessage(2);
						break;
					}
					if ("false".equals(yuOrderInfo.getOrderOK())) {
						Toast.makeText(TicketingFillInActivtity.this,
								yuOrderInfo.getMsg(), Toast.LENGTH_LONG).show();
					} else if ("true".equals(yuOrderInfo.getOrderOK())) {
						Config.JINGQUYUDING = false;
						// PayType "1" means paying at the scenic spot, so the order summary screen
						// opens. "2" or "3" means online payment, so the WebView payment page
						// opens with the order id and total; any other value leaves the user on
						// this form.
						if ("1".equals(yuOrderInfo.getPayType())) {

							Intent intent = new Intent(TicketingFillInActivtity.this,
									OrderSubmitActivity.class);
							intent.putExtra("OID", yuOrderInfo.getOID());
							intent.putExtra("ProductName",
									yuOrderInfo.getProductName());
							intent.putExtra("Total", yuOrderInfo.getTotal());
							intent.putExtra("PayType", "景区面付");
							intent.putExtra("Postion", TakeTicketAddress);
							intent.putExtra("pingzheng", textDPPingzheng.getText().toString());
							intent.putExtra("duipiao", textAgainstticket.getText().toString());
							intent.putExtra("chuyou", editTravelTime.getText().toString());
							startActivity(intent);
						} else if ("2".equals(yuOrderInfo.getPayType())
								|| "3".equals(yuOrderInfo.getPayType())) {
							Toast.makeText(TicketingFillInActivtity.this,
									"在线支付产品，下订单成功，进入支付页面", Toast.LENGTH_LONG).show();
							// This assigns the intent field, replacing the launching intent stored
							// in onCreate.
							intent = new Intent(TicketingFillInActivtity.this,
									WebViewPalyActivity.class);
							intent.putExtra("OrderId", yuOrderInfo.getOID());
							intent.putExtra("ProductName",
									yuOrderInfo.getProductName());
							intent.putExtra("PayMoney", yuOrderInfo.getTotal());
							startActivity(intent);
						}
					}
					break;
				}
			}
		};
		// The DatePickerDialog opens on these values, so it starts at today until the user picks a
		// date, after which it reopens on the last choice.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		clicklistener = new MyClickListener();
		intent = getIntent();
		PName = intent.getStringExtra("Name");
		SalePrice = intent.getStringExtra("SalePrice");
		ProductID = intent.getStringExtra("ProductID");
		PJiangJin = intent.getStringExtra("PJiangJin");
		PayMent = intent.getStringExtra("PayMent");
		time = intent.getStringExtra("singleticket");
		GetTicketTypeId = intent.getStringExtra("GetTicketTypeId");
		TakeTicketAddress = intent.getStringExtra("TakeTicketAddress");
		ExChangeName = intent.getStringExtra("ExChangeName");

		ticketfillintimer = (TextView) findViewById(R.id.ticketfillintimer);
		ticketfillinbeizhu = (EditText) findViewById(R.id.ticketfillinbeizhu);
		ticketfillinemail = (EditText) findViewById(R.id.ticketfillinemail);
		ticketqubeizhulayout = (LinearLayout) findViewById(R.id.ticketqubeizhulayout);
		ticketqubeizhulayout.setVisibility(View.GONE);
		ticketemailidlayout = (LinearLayout) findViewById(R.id.ticketemailidlayout);
		ticketemailidlayout.setVisibility(View.GONE);

		textPName = (TextView) findViewById(R.id.ticketfillinproductname);
		textPSalePrice = (TextView) findViewById(R.id.ticketfillinprice);
		textPJiangJin = (TextView) findViewById(R.id.ticketfillindpjiangjin);
		textLocaltion = (TextView) findViewById(R.id.ticketfillinlocation);
		textDPPingzheng = (TextView) findViewById(R.id.ticketfillinpingzheng);
		textAllMoney = (TextView) findViewById(R.id.ticketfillinpayallmoney);
		backBtn = (Button) findViewById(R.id.ticketfillinback);
		editCount = (TextView) findViewById(R.id.ticketfillinnum);

		textLocaltion.setText(TakeTicketAddress);
		textDPPingzheng.setText(ExChangeName);
		// indexOf returns -1 when the voucher name lacks that text, which hides the ID-card row
		// here and, in onLoginSuccess, skips the ID-number check.
		isCard = ExChangeName.indexOf("身份");
		if (isCard < 0) {
			View quView = findViewById(R.id.ticketqupiaoidlayout);
			quView.setVisibility(View.GONE);
		}
		ticketfillintimer.setText(intent.getStringExtra("StartTime") + "至"
				+ intent.getStringExtra("EndTime"));

		textPSalePrice.setText(SalePrice);
		textPName.setText(PName);
		textPJiangJin.setText(PJiangJin + "￥");
		textAgainstticket = (TextView) findViewById(R.id.ticketfillinduipiaotime);
		textPayment = (TextView) findViewById(R.id.ticketfillinpayway);
		textPayment.setText(PayMent);
		editTravelTime = (Button) findViewById(R.id.ticketfillintraveltime);
		editTravelTime.setOnClickListener(clicklistener);

		editTravelTime.setText(time);
		textAgainstticket.setText(time);

		editQPName = (EditText) findViewById(R.id.ticketfillinpqname);
		editQPphone = (EditText) findViewById(R.id.ticketfillinqpphone);
		editQpCard = (EditText) findViewById(R.id.ticketfillinqpcard);
		submitBtn = (Button) findViewById(R.id.ticketfillinsubmit);

		submitBtn.setOnClickListener(clicklistener);
		backBtn.setOnClickListener(clicklistener);
		// The starting total assumes a quantity of 1; jiafa and jianfa recompute it as the count
		// changes.
		textAllMoney.setText("￥" + SalePrice);

		String TrueName = Config.PREFERENCESLOGIN.read("TrueName");
		String backIDcard = Config.PREFERENCESLOGIN.read("IDNumber");
		String userphone = Config.PREFERENCESLOGIN.read("userphone");

		yanzhengma = (ImageView) findViewById(R.id.yanzhengma);

		// Type "0" shows neither extra field, "2" shows the email row and any other value shows
		// the remark row. onLoginSuccess reads the remark only for "3" and the email only for "2".
		if (GetTicketTypeId.equals("0")) {

			ticketemailidlayout.setVisibility(View.GONE);
			ticketqubeizhulayout.setVisibility(View.GONE);

		} else if (GetTicketTypeId.equals("2")) {
			ticketemailidlayout.setVisibility(View.VISIBLE);
			ticketqubeizhulayout.setVisibility(View.GONE);
		} else {
			ticketqubeizhulayout.setVisibility(View.VISIBLE);
			ticketemailidlayout.setVisibility(View.GONE);
		}
	}

	protected void onStart() {
		super.onStart();

	}

	/**
	 * Lowercases only the ASCII letters A–Z by adding 32 to each code; digits, spaces and
	 * non-ASCII characters pass through unchanged, so "AbC 1" becomes "abc 1".
	 */
	public String toLowerAscii(String s) {

		String saveAlpha = s;

		int max = saveAlpha.length();
		char[] anArray = new char[max];
		for (int i = 0; i < max; i++) {
			anArray[i] = saveAlpha.charAt(i);
		}

		for (int j = 0; j < anArray.length; j++) {

			if (anArray[j] != ' ' && anArray[j] <= 'Z' && anArray[j] >= 'A') {

				anArray[j] = (char) (anArray[j] + 32);
			}
		}
		String s1 = "";
		for (int i = 0; i < anArray.length; i++) {
			s1 = s1 + anArray[i];
		}
		return s1;
	}

	/***
	 * 加法
	 * 
	 * @param view
	 */
	public void jiafa(View view) {
		// The total is unit price times count. With SalePrice "45.5" and num going from 1 to 2, rs
		// is 91.0 and the pattern "###0.00" shows "￥91.00". A SalePrice that is not a number makes
		// parseDouble throw.
		num++;
		editCount.setText(num + "");
		double rs = Double.parseDouble(SalePrice)
				* Double.parseDouble(num + "");
		DecimalFormat df1 = new DecimalFormat("###0.00");
		textAllMoney.setText("￥" + df1.format(rs));
	}

	/***
	 * 减法
	 * 
	 * @param view
	 */
	public void jianfa(View view) {
		// The count never drops below 1, so a press at 1 changes neither the count nor the total.
		if (num != 1) {
			num--;
			editCount.setText(num + "");
			double rs = Double.parseDouble(SalePrice)
					* Double.parseDouble(num + "");
			DecimalFormat df1 = new DecimalFormat("###0.00");
			textAllMoney.setText("￥" + df1.format(rs));
		}
	}

	
	
	 @Override
	 public boolean onTouchEvent(MotionEvent event) {
	        // Tapping outside an input hides the soft keyboard for the focused view's window. The
	        // event still goes to the default handler.
	        if (event.getAction() == MotionEvent.ACTION_DOWN) {  
	            if (getCurrentFocus() != null  
	                    && getCurrentFocus().getWindowToken() != null) {  
	                imm.hideSoftInputFromWindow(  
	                        getCurrentFocus()  
	                                .getWindowToken(),  
	                        InputMethodManager.HIDE_NOT_ALWAYS);  
	            }  
	        }  
	        return super.onTouchEvent(event);  
	    }  
	 
	public class MyClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ticketfillinback:
				finish();
				break;
			case R.id.ticketfillintraveltime:
				new DatePickerDialog(TicketingFillInActivtity.this,
						new DatePickerDialog.OnDateSetListener() {
							public void onDateSet(DatePicker view, int y, int m, int d) {
								year = y;
								month = m;
								day = d;
								// DatePicker months start at 0, so m + 1 is used; %02d zero-pads
								// month and day, making month index 2 print as "03". The same text
								// fills both the travel-date button and the exchange-date label,
								// and submission reads the button.
								timetravel = String.format("%d-%02d-%02d", y, m + 1, d);
								editTravelTime.setText(timetravel);
								textAgainstticket.setText(timetravel);
							}
						}, year, month, day).show();
				break;
			case R.id.ticketfillinsubmit:
				if (travelDateChosen) {
					try {
						// The order goes out only when the stored login flag is "success". Any
						// other value, or any exception while reading it (including a
						// NumberFormatException-free null flag failing on equals), sends the user
						// to the login screen instead.
						String flag = Config.PREFERENCESLOGIN
								.read("dengluflag");
						if (flag.equals("success")) {

							onLoginSuccess();
						} else {
							Intent intent = new Intent(TicketingFillInActivtity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					} catch (Exception e) {
						Intent intent = new Intent(TicketingFillInActivtity.this,
								LoginActivity.class);
						startActivity(intent);
					}

				} else {
					Toast.makeText(TicketingFillInActivtity.this,
							"请选择出游日期", Toast.LENGTH_SHORT).show();
				}

			default:
				break;
			}
		}

	}

	
		/**
		 * Before an order is sent, the name must be 2 to 10 characters in the CJK range
		 * U+4E00–U+9FA5, so "张三" passes while "Tom" or a single character sends code 5. The remark
		 * or email is also required when the ticket type asks for one. The ID-card branch checks
		 * the ID number and these extra fields on the main thread before any dialog appears. The
		 * other branch checks them on the worker thread after the dialog is shown, so
		 * showIncompleteToast has to dismiss it.
		 */
		public void onLoginSuccess() {
		MobclickAgent.onEvent(this, "ticket_o");
		if (isCard >= 0) {
			if (editQpCard.getText().toString().equals("")) {// 判断身份证号是否为空
				handler.sendEmptyMessage(6);
			} else {
				if (GetTicketTypeId.equals("3")) {// 备注信息是否为空

					beizhu = ticketfillinbeizhu.getText().toString().trim();
					if (beizhu.equals("")) {
						Toast.makeText(TicketingFillInActivtity.this, "请检查信息的完整性",
								Toast.LENGTH_SHORT).show();
						return;
					}
				} else if (GetTicketTypeId.equals("2")) {// 邮箱信息是否为空
					beizhu = ticketfillinemail.getText().toString().trim();
					if (beizhu.equals("")) {
						Toast.makeText(TicketingFillInActivtity.this, "请检查信息的完整性",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// yuOrderInfo is replaced before the request starts, so the Handler never reads a
				// reply left over from an earlier submission.
				yuOrderInfo = new TicketYuOrderInfo();
				progressDialog = MyProgressDialog
						.GetDialog(TicketingFillInActivtity.this);
				new Thread(new Runnable() {
					@Override
					public void run() {
						TName = editQPName.getText().toString();
						if (!TName.matches("^[\u4E00-\u9FA5]{2,10}$")) { // 限制为2~10位汉字
							handler.sendEmptyMessage(5);
						} else {
							// The quantity sent is the count label's text, which jiafa and jianfa
							// keep equal to num.
							String ONum = editCount.getText().toString();
							String TourTime = editTravelTime.getText()
									.toString();
							String Tphone = editQPphone.getText().toString();
							String TID = editQpCard.getText().toString();

							Gson gson = new Gson();
							String response = PostRequest.uploadYuTicket(
									TicketingFillInActivtity.this, ProductID, ONum,
									TourTime, GetTicketTypeId, beizhu, TName,
									Tphone, TID, "4");
							yuOrderInfo = gson.fromJson(response,
									TicketYuOrderInfo.class);
							handler.sendEmptyMessage(3);
						}

					}
				}).start();
			}
		} else {// 无需身份证信息

			// With no ID requirement, the ID field's text is still read and sent, even if it is
			// empty.
			yuOrderInfo = new TicketYuOrderInfo();
			progressDialog = MyProgressDialog
					.GetDialog(TicketingFillInActivtity.this);
			new Thread(new Runnable() {

				@Override
				public void run() {
					TName = editQPName.getText().toString();
					if (!TName.matches("^[\u4E00-\u9FA5]{2,10}$")) { // 限制为2~10位汉字
						handler.sendEmptyMessage(5);
					} else {

						if (GetTicketTypeId.equals("3")) {

							beizhu = ticketfillinbeizhu.getText().toString()
									.trim();
							if (beizhu.equals("")) {
								// A return here ends the worker thread without sending code 3, so
								// the dialog is closed only by showIncompleteToast.
								showIncompleteToast();
								return;
							}
						} else if (GetTicketTypeId.equals("2")) {
							beizhu = ticketfillinemail.getText().toString()
									.trim();
							if (beizhu.equals("")) {
								showIncompleteToast();
								return;
							}
						}

						Gson gson = new Gson();

						String ONum = editCount.getText().toString();
						String TourTime = editTravelTime.getText().toString();
						String Tphone = editQPphone.getText().toString();
						String TID = editQpCard.getText().toString();

						String response = PostRequest.uploadYuTicket(
								TicketingFillInActivtity.this, ProductID, ONum,
								TourTime, GetTicketTypeId, beizhu, TName,
								Tphone, TID, "4");
						yuOrderInfo = gson.fromJson(response,
								TicketYuOrderInfo.class);
						handler.sendEmptyMessage(3);
					}

				}
			}).start();
		}

	}

	// Toast 只能在主线程中显示
	private void showIncompleteToast() {
		// The progress dialog is created before the worker thread that calls this, so
		// progressDialog is set when it runs.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
				Toast.makeText(TicketingFillInActivtity.this,
						"请检查信息的完整性", Toast.LENGTH_SHORT).show();
			}
		});
	}

}
