/*
 * Shows a hotel booking form and submits the order to a remote service. onCreate reads the stay
 * details from the "data" bundle extra and fills in the fixed fields. onStart shows one to five
 * guest-name inputs and recomputes the total price from the shared static room label. The submit
 * button first works out the allowed arrival window with checkReachTime. If online booking is not
 * allowed it offers a phone call; otherwise it checks the phone and names, sends a GET request on
 * a worker thread, and reports the outcome through the handler on the UI thread.
 */
package cn.selnovia.around;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.calrevia.view.MyAlertDialog;
import cn.calrevia.view.MyProgressDialog;
import cn.selnovia.R;
import cn.selnovia.domain.Aroundfillsubmit;
import cn.selnovia.util.GetRequest;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 填写页面
 * 
 */
public class AroundTicketFillActivity extends Activity {
	private TextView aroundjitutime;
	private EditText edittextmun;
	private TextView aroundtype;// 房间类型
	private TextView aroundname;// 酒店名字
	/**
	 * Latest arrival time as "HH:mm". onCreate sets it, and it ends the arrival window sent with
	 * the order. For guaranteed rates, checkReachTime compares its hour with the current hour.
	 */
	public static String latestReachTime = null;
	/**
	 * Earliest arrival time as "HH:mm". checkReachTime writes it; the submit listener then reads
	 * it to build the start and end timestamps.
	 */
	public static String earliestReachTime = null;
	private String RoomTypeID;
	private String RatePlanId ;
	private TextView aroundfilllayouttime;
	/**
	 * Room-count label shared between instances. onStart maps it to RoomNum, and onCreate and
	 * fanhui reset it to one room.
	 */
	public static String room = "1 间";
	private TextView aroundticketfilllayoutroom;// 房间数量
	private EditText edittextph;
	private EditText edittextph1;
	private EditText edittextph2;
	private EditText edittextph3;
	private EditText edittextph4;
	private EditText edittextph5;
	private EditText edittextphone;// 手机号码
	private ImageView callphone;// 电话预定图标
	private Button aroundcontentmoney;// 底部总金额
	private TextView aroundmoney;// 各种钱
	private Button aroundsumbit;// 确认并在线支付
	private ProgressDialog progressDialog;
	private Dialog dialog;// 提示框
	private TextView aroundticketfilltext;// 房客
	private TextView aroundticketfilltext1;
	private TextView aroundticketfilltext2;
	private TextView aroundticketfilltext3;
	private TextView aroundticketfilltext4;
	private TextView aroundticketfilltext5;
	private String CustomNum;
	private String CustomPhone;
	private String path;
	/**
	 * Room limit read from the "Amount" extra and kept in a public static field.
	 */
	public static String MaxRoomNum; // 房间最大数量
	/**
	 * Room count as a digit string from "1" to "5". onStart keeps it in step with room, and it
	 * drives both the price product and how many guest names are checked.
	 */
	private String RoomNum = "1"; // 房间数量
	/**
	 * Guest names start empty, so slots beyond the room count can still be appended to the query.
	 */
	private String CustomName1 = "";
	private String CustomName2 = "";
	private String CustomName3 = "";
	private String CustomName4 = "";
	private String CustomName5 = "";
	private String hotelId;
	private String TotalCost;
	private String roomPrice;
	private String starttime;
	private String endtime;
	private String gostarttime1;
	private String goendtime1;
	private String gostarttime;
	private String yilongkefu;
	private String goendtime;
	/**
	 * Parsed server response. The worker thread assigns it before it posts a message, so the
	 * handler's case 2 can read it.
	 */
	private Aroundfillsubmit submit;

	/**
	 * Set by checkReachTime; false sends the user to phone() instead of submitting.
	 */
	boolean canBookOnline = true;
	/**
	 * Guarantee flag from the extras. checkReachTime acts only on "0" and "1", and onCreate calls
	 * equals on it, so the extra must be present.
	 */
	String IsGuaranted;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aroundticketfilllayout);
		// Resets the shared label before onStart reads it, so a room count chosen on an earlier
		// booking does not carry over.
		room = "1 间";
		findView();
		// Every extra comes from the bundle stored under "data"; each of these reads needs that
		// bundle to be present.
		hotelId = (String) getIntent().getBundleExtra("data").get("hotelId");
		yilongkefu = (String) getIntent().getBundleExtra("data").get("yilongkefu");
		RoomTypeID = (String) getIntent().getBundleExtra("data").get("RoomTypeID");
		RatePlanId = (String) getIntent().getBundleExtra("data").get("RatePlanId");
		aroundname.setText((String) getIntent().getBundleExtra("data").get(
				"name"));
		roomPrice = (String) getIntent().getBundleExtra("data").get("price");
		// RoomNum is still "1" here, so a price of "298" shows "￥298.00". The "###0.00" format
		// gives two decimals and no grouping.
		Double d = Double.parseDouble(roomPrice) * Double.parseDouble(RoomNum);
		DecimalFormat df1 = new DecimalFormat("###0.00");
		aroundmoney.setText("￥" + df1.format(d));
		aroundtype.setText((String) getIntent().getBundleExtra("data").get(
				"roomName"));
		MaxRoomNum = (String) getIntent().getBundleExtra("data").get("Amount");
		gostarttime=(String) getIntent().getBundleExtra("data").get("StartDate");
		IsGuaranted=(String) getIntent().getBundleExtra("data").get("IsGuaranted");
		goendtime=(String) getIntent().getBundleExtra("data").get("EndDate");
		aroundjitutime.setText("入住："+gostarttime+
				"离店:"+goendtime+
				"共"+(String) getIntent().getBundleExtra("data").get("nightCount")+"晚");
		// Non-guaranteed rates may arrive up to 23:59. Guaranteed rates use the "ReachTime" extra,
		// which checkReachTime splits on ':', so it must be in "HH:mm" form.
		if(IsGuaranted.equals("0")){
			latestReachTime="23:59";
		}else{
		latestReachTime = (String) getIntent().getBundleExtra("data").get("ReachTime");
		}
		aroundfilllayouttime.setText(latestReachTime);
	}
	/**
	 * Takes the check-in date as yyyy-MM-dd and compares it with today's date formatted the same
	 * way. A later check-in date gets an earliest arrival of 07:00. For today's check-in, the
	 * current time is rounded up to the next half hour: minutes above 27 jump to the next full
	 * hour, otherwise the time becomes :30 of the current hour. For example, 14:40 gives "15:00"
	 * and 14:10 gives "14:30". Non-guaranteed rates refuse online booking from 23:00 on.
	 */
	public void checkReachTime(String time){
		if(IsGuaranted.equals("0")){
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String today = formatter.format(calendar.getTime());	

			if(time.equals(today)){
				if(calendar.getTime().getHours()<23){
				if(calendar.getTime().getMinutes()>27){
					earliestReachTime=String.format("%02d:00", calendar.getTime().getHours()+1);
					canBookOnline=true;
		    	}else{
		    		earliestReachTime=String.format("%02d:30", calendar.getTime().getHours());
		    		canBookOnline=true;
		    	}
				}else{
					canBookOnline=false;
				}
			}else{
				earliestReachTime="07:00";
				canBookOnline=true;
			}
		}else if(IsGuaranted.equals("1")){
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String today = formatter.format(calendar.getTime());	
			if(time.equals(today)){
				// Refuses online booking once the current hour reaches the latest arrival hour;
				// with "18:00", anything from 18:00 on is refused.
				if(calendar.getTime().getHours()>Integer.parseInt(latestReachTime.split(":")[0])-1){	
					canBookOnline=false;
				}else{
					if(calendar.getTime().getMinutes()>27){
						// The zero padding is done by hand here. At 8:40 the next hour is 9,
						// giving "09:00", and at 9:40 the result is "10:00".
						if(calendar.getTime().getHours()>8){
						   earliestReachTime=calendar.getTime().getHours()+1+":00";
						}else{
							earliestReachTime="0"+(calendar.getTime().getHours()+1)+":00";
						}
						canBookOnline=true;
					}else{
						if(calendar.getTime().getHours()>9){
						earliestReachTime=calendar.getTime().getHours()+":30";
						}else{
							earliestReachTime="0"+calendar.getTime().getHours()+":30";
						}
						canBookOnline=true;
					}
				}
			}else{
				earliestReachTime="07:00";
				canBookOnline=true;
			}
		}
	}
	/**
	 * The first listener only dismisses the dialog. The second places a call to yilongkefu with
	 * ACTION_CALL, which needs the CALL_PHONE permission.
	 */
	public void phone() {
		dialog = MyAlertDialog.getOkAndCancelDialog(this, "请拨打电话预订酒店",
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				}, new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								Intent.ACTION_CALL, Uri
										.parse("tel:"+yilongkefu));
						startActivity(intent);
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs on the UI thread. Code 0 means the request or parsing threw, 1 means status "0", and 2
	 * means any other status. The progress dialog is closed before any of them is handled.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (progressDialog != null)
				progressDialog.dismiss();
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Toast.makeText(AroundTicketFillActivity.this, R.string.neterror,
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				dialog = MyAlertDialog.getOkDialog(
						AroundTicketFillActivity.this, "您已经预订成功，请等待短信通知，请按时到达酒店。！",
						new OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();
								// After a successful order, closing the dialog also closes the
								// form.
								finish();
							}
						});
				dialog.show();
				break;
			case 2:
				dialog = MyAlertDialog.getOkDialog(
						AroundTicketFillActivity.this, submit.getMsg(),
						new OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
				dialog.show();
				break;
			}
		};
	};

	/**
	 * Must run after setContentView, since it looks up views in that layout. It also installs the
	 * submit listener, which holds the whole validation and ordering flow.
	 */
	public void findView() {
		aroundjitutime = (TextView) findViewById(R.id.aroundjitutime);// 入住时间
		aroundmoney = (TextView) findViewById(R.id.aroundmoney);// 酒店价格
		aroundtype = (TextView) findViewById(R.id.aroundtype);
		aroundname = (TextView) findViewById(R.id.aroundname);
		aroundticketfilllayoutroom = (TextView) findViewById(R.id.aroundticketfilllayoutroom);

		aroundticketfilltext = (TextView) findViewById(R.id.aroundticketfilltext);// 房客
		aroundticketfilltext1 = (TextView) findViewById(R.id.aroundticketfilltext1);// 房客
		aroundticketfilltext2 = (TextView) findViewById(R.id.aroundticketfilltext2);
		aroundticketfilltext3 = (TextView) findViewById(R.id.aroundticketfilltext3);
		aroundticketfilltext4 = (TextView) findViewById(R.id.aroundticketfilltext4);
		aroundticketfilltext5 = (TextView) findViewById(R.id.aroundticketfilltext5);

		edittextph = (EditText) findViewById(R.id.edittextph);// 房客（单间）
		edittextph1 = (EditText) findViewById(R.id.edittextph1);// 房客1
		edittextph2 = (EditText) findViewById(R.id.edittextph2);// 房客2
		edittextph3 = (EditText) findViewById(R.id.edittextph3);// 房客3
		edittextph4 = (EditText) findViewById(R.id.edittextph4);// 房客4
		edittextph5 = (EditText) findViewById(R.id.edittextph5);// 房客5
		edittextphone = (EditText) findViewById(R.id.edittextname);// 手机号

		callphone = (ImageView) findViewById(R.id.callphone);// 电话预定图标
		aroundcontentmoney = (Button) findViewById(R.id.aroundcontentmoney);// 底部总金额
		aroundsumbit = (Button) findViewById(R.id.aroundsumbit);// 确认并在线支付
		aroundfilllayouttime = (TextView) findViewById(R.id.aroundfilllayouttime);// 时间
		edittextmun = (EditText) findViewById(R.id.edittextmun);
		// 确认并在线支付点击事件
		aroundsumbit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				   // Run first so canBookOnline and earliestReachTime reflect the clock at the
				   // moment of the tap.
				   checkReachTime(gostarttime);
					// Timestamps take the form "<date>T<HH:mm>:00". The arrival window starts and
					// ends on the check-in date. EndDate pairs the check-out date with the
					// earliest arrival time.
					starttime = gostarttime
							+ "T" + earliestReachTime + ":00";
					endtime =gostarttime + "T"
							+ latestReachTime + ":00";
					gostarttime1 = gostarttime
					+ "T" +  earliestReachTime + ":00";
					goendtime1 = goendtime
							+ "T" +  earliestReachTime + ":00";
		
				if (canBookOnline==false) {
					phone();
				} else {
				// Obtained before validation; each failed check below dismisses it, and so does
				// the handler once the request finishes.
				progressDialog = MyProgressDialog.GetDialog(AroundTicketFillActivity.this);

				CustomNum = edittextmun.getText().toString().trim();
				CustomPhone = edittextphone.getText().toString().trim();

				// Only the length is checked: exactly 11 characters after trimming.
				if (CustomPhone.length() != 11) {
					dialog = MyAlertDialog.getOkDialog(
							AroundTicketFillActivity.this, "手机号码输入错误",
							new OnClickListener() {
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
					dialog.show();
					if (progressDialog != null)
						progressDialog.dismiss();
				} else {
					// With one room the single field edittextph holds the first guest; with more
					// rooms the numbered field edittextph1 holds it.
					if (room.equals("1 间")) {
						CustomName1 = edittextph.getText().toString().trim();
					} else {
						CustomName1 = edittextph1.getText().toString().trim();
					}
					// A valid name is 2 to 10 characters in the range U+4E00 to U+9FA5.
					if (CustomName1.length() == 0
							|| !(CustomName1
									.matches("^[\u4e00-\u9fa5]{2,10}$"))
							|| CustomName1.length() == 1) {

						dialog = MyAlertDialog.getOkDialog(
								AroundTicketFillActivity.this, "请输入正确的入住人姓名",
								new OnClickListener() {
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
						dialog.show();
						if (progressDialog != null)
							progressDialog.dismiss();
					} else {
						// Each later name is always read but only checked when RoomNum exceeds its
						// index minus one. For example, RoomNum "3" checks names 1 to 3 and still
						// sends fields 4 and 5 as they are.
						CustomName2 = edittextph2.getText().toString().trim();
						if (Integer.parseInt(RoomNum) > 1
								&& (CustomName2.length() == 0
										|| !(CustomName2
												.matches("^[\u4e00-\u9fa5]{2,10}$")) || CustomName2
										.length() == 1)) {
							dialog = MyAlertDialog.getOkDialog(
									AroundTicketFillActivity.this,
									"请输入正确的入住人姓名2", new OnClickListener() {
										public void onClick(View v) {
											dialog.dismiss();
										}
									});
							dialog.show();
							if (progressDialog != null)
								progressDialog.dismiss();
						} else {
							CustomName3 = edittextph3.getText().toString()
									.trim();
							if (Integer.parseInt(RoomNum) > 2
									&& (CustomName3.length() == 0 || !(CustomName3
											.matches("^[\u4e00-\u9fa5]{2,10}$")) || CustomName3
											.length() == 1)) {
								dialog = MyAlertDialog
										.getOkDialog(
												AroundTicketFillActivity.this,
												"请输入正确的入住人姓名3",
												new OnClickListener() {
													public void onClick(View v) {
														dialog.dismiss();
													}
												});
								dialog.show();
								if (progressDialog != null)
									progressDialog.dismiss();
							} else {
								CustomName4 = edittextph4.getText().toString()
										.trim();
								if (Integer.parseInt(RoomNum) > 3
										&& (CustomName4.length() == 0 || !(CustomName4
												.matches("^[\u4e00-\u9fa5]{2,10}$")) || CustomName4
												.length() == 1)) {
									dialog = MyAlertDialog
											.getOkDialog(
													AroundTicketFillActivity.this,
													"请输入正确的入住人姓名4",
													new OnClickListener() {
														public void onClick(
																View v) {
															dialog.dismiss();
														}
													});
									dialog.show();
									if (progressDialog != null)
										progressDialog.dismiss();
								} else {
									CustomName5 = edittextph5.getText()
											.toString().trim();
									if (Integer.parseInt(RoomNum) > 4
											&& (CustomName5.length() == 0 || !(CustomName5
													.matches("^[\u4e00-\u9fa5]{2,10}$")) || CustomName5
													.length() == 1)) {
										dialog = MyAlertDialog
												.getOkDialog(
														AroundTicketFillActivity.this,
														"请输入正确的入住人姓名5",
														new OnClickListener() {
															public void onClick(
																	View v) {
																dialog.dismiss();
															}
														});
										dialog.show();
										if (progressDialog != null)
											progressDialog.dismiss();
									} else {
										// Same product as in onStart; here it is taken again just
										// before sending.
										Double d = Double
												.parseDouble(roomPrice)
												* Double.parseDouble(RoomNum);
										DecimalFormat df1 = new DecimalFormat(
												"###0.00");
										TotalCost = df1.format(d);
										SimpleDateFormat tTime = new SimpleDateFormat(
												"HH:mm");
										tTime.format(new Date());
										// Names and phone go through encode because they may hold
										// Chinese characters; the other values are appended as
										// they are.
										path = "http://api.hotels.example/voice/hotelMakeOrder.aspx?hotelId="
												+ hotelId
												+ "&TotalCost="
												+ TotalCost
												+ "&roomPrice="
												+ roomPrice
												+ "&CustomName1="
												+ encode(CustomName1)
												+ "&CustomName2="
												+ encode(CustomName2)
												+ "&CustomName3="
												+ encode(CustomName3)
												+ "&CustomName4="
												+ encode(CustomName4)
												+ "&CustomName5="
												+ encode(CustomName5)
												+ "&customPhone="
												+ encode(CustomPhone)
												+ "&RoomTypeId="
												+ RoomTypeID
												+ "&RatePlanId="
												+RatePlanId
												+ "&roomNum="
												+ RoomNum
												+ "&customNum="
												+ CustomNum
												+ "&earliestReachTime="
												+ starttime
												+ "&latestReachTime="
												+ endtime
												+ "&StartDate="
												+ gostarttime1
												+ "&EndDate=" + goendtime1;
										// The network call runs off the main thread, because
										// Android does not allow network access on it. Any
										// Throwable, including a null response reaching getStatus,
										// is reported as code 0.
										new Thread(new Runnable() {
											public void run() {
												try {
													Gson gson = new Gson();
													submit = gson
															.fromJson(
																	GetRequest
																			.getstring(path),
																	Aroundfillsubmit.class);
													if (submit.getStatus()// 0代表下单成功
															.equals("0")) {
														handler.sendEmptyMessage(1);
													} else {
														handler.sendEmptyMessage(2);
													}
												} catch (Throwable t) {
													handler.sendEmptyMessage(0);
												}
											};
										}).start();
									}
								}
							}
						}
					}
				}
				}
			}
		});
	}

	/** 按UTF-8编码查询参数的值（入住人姓名为汉字） */
	private static String encode(String s) {
		// An empty name encodes to an empty string. The catch returns the input unchanged.
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	/**
	 * Resets the shared room label so the next form starts at one room, then closes the screen.
	 */
	public void fanhui(View v) {
		room = "1 间";
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		aroundticketfilllayoutroom.setText(room);
		// A label matching none of the five cases leaves the field visibility and RoomNum
		// unchanged.
		if (room.equals("1 间")) {
			aroundticketfilltext.setVisibility(View.VISIBLE);
			aroundticketfilltext1.setVisibility(View.GONE);
			aroundticketfilltext2.setVisibility(View.GONE);
			aroundticketfilltext3.setVisibility(View.GONE);
			aroundticketfilltext4.setVisibility(View.GONE);
			aroundticketfilltext5.setVisibility(View.GONE);
			edittextph.setVisibility(View.VISIBLE);
			edittextph1.setVisibility(View.GONE);
			edittextph2.setVisibility(View.GONE);
			edittextph3.setVisibility(View.GONE);
			edittextph4.setVisibility(View.GONE);
			edittextph5.setVisibility(View.GONE);
			// One room shows the single guest field; two to five rooms show fields 1 up to that
			// count instead.
			RoomNum = "1";
		}
		if (room.equals("2 间")) {
			aroundticketfilltext1.setVisibility(View.VISIBLE);
			aroundticketfilltext2.setVisibility(View.VISIBLE);
			aroundticketfilltext.setVisibility(View.GONE);
			aroundticketfilltext3.setVisibility(View.GONE);
			aroundticketfilltext4.setVisibility(View.GONE);
			aroundticketfilltext5.setVisibility(View.GONE);
			edittextph.setVisibility(View.GONE);
			edittextph1.setVisibility(View.VISIBLE);
			edittextph2.setVisibility(View.VISIBLE);
			edittextph3.setVisibility(View.GONE);
			edittextph4.setVisibility(View.GONE);
			edittextph5.setVisibility(View.GONE);
			RoomNum = "2";
		}
		if (room.equals("3 间")) {
			aroundticketfilltext1.setVisibility(View.VISIBLE);
			aroundticketfilltext2.setVisibility(View.VISIBLE);
			aroundticketfilltext3.setVisibility(View.VISIBLE);
			aroundticketfilltext.setVisibility(View.GONE);
			aroundticketfilltext4.setVisibility(View.GONE);
			aroundticketfilltext5.setVisibility(View.GONE);
			edittextph.setVisibility(View.GONE);
			edittextph1.setVisibility(View.VISIBLE);
			edittextph2.setVisibility(View.VISIBLE);
			edittextph3.setVisibility(View.VISIBLE);
			edittextph4.setVisibility(View.GONE);
			edittextph5.setVisibility(View.GONE);
			RoomNum = "3";
		}
		if (room.equals("4 间")) {
			aroundticketfilltext1.setVisibility(View.VISIBLE);
			aroundticketfilltext2.setVisibility(View.VISIBLE);
			aroundticketfilltext3.setVisibility(View.VISIBLE);
			aroundticketfilltext4.setVisibility(View.VISIBLE);
			edittextph1.setVisibility(View.VISIBLE);
			edittextph2.setVisibility(View.VISIBLE);
			edittextph3.setVisibility(View.VISIBLE);
			edittextph4.setVisibility(View.VISIBLE);

			aroundticketfilltext.setVisibility(View.GONE);
			aroundticketfilltext5.setVisibility(View.GONE);
			edittextph.setVisibility(View.GONE);
			edittextph5.setVisibility(View.GONE);
			RoomNum = "4";
		}
		if (room.equals("5 间")) {
			aroundticketfilltext.setVisibility(View.GONE);
			aroundticketfilltext1.setVisibility(View.VISIBLE);
			aroundticketfilltext2.setVisibility(View.VISIBLE);
			aroundticketfilltext3.setVisibility(View.VISIBLE);
			aroundticketfilltext4.setVisibility(View.VISIBLE);
			aroundticketfilltext5.setVisibility(View.VISIBLE);

			edittextph.setVisibility(View.GONE);
			edittextph1.setVisibility(View.VISIBLE);
			edittextph2.setVisibility(View.VISIBLE);
			edittextph3.setVisibility(View.VISIBLE);
			edittextph4.setVisibility(View.VISIBLE);
			edittextph5.setVisibility(View.VISIBLE);
			RoomNum = "5";
		}
		// For example, price "298" with "3 间" gives 894.00, shown in both the price line and the
		// bottom button.
		Double d = Double.parseDouble(roomPrice) * Double.parseDouble(RoomNum);
		DecimalFormat df1 = new DecimalFormat("###0.00");
		TotalCost = df1.format(d);
		aroundmoney.setText("￥" + df1.format(d));
		aroundcontentmoney.setText("￥" + df1.format(d));
	}

	/**
	 * 切换房间数页面
	 * 
	 * @param v
	 */
	public void aroundroom(View v) {
		// No result is requested; the new room count comes back only through the static room
		// field, which onStart rereads.
		Intent intent = new Intent(this,
				AroundTicketFillRoomActivity.class);
		startActivity(intent);
	};

	/**
	 * Dials the same number as phone(), but directly, without a confirmation dialog.
	 */
	public void callphone(View v) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri
				.parse("tel:"+yilongkefu));

		startActivity(intent);
	}

}
