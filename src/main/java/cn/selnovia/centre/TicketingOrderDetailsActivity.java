/*
 * Shows one ticket order: it reads the order's identifiers from the launching intent, fetches the
 * rest of the order as JSON on a worker thread, and shows the button group that fits the order
 * status. Background threads never touch views. They post message codes to a single Handler, which
 * fills the detail fields, reports network errors and runs the cancel flow. Cancelling first needs
 * the customer-service phone number, which is fetched once and cached in Config. It then needs a
 * reason id read back from the "groupID" preference, which initData resets to "0" each time the
 * screen opens.
 */
package cn.selnovia.centre;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.calnevel.global.Config;
import cn.calrevia.view.MyAlertDialog;
import cn.calrevia.view.MyProgressDialog;
import cn.calrevia.view.MyToast;
import cn.selnovia.R;
import cn.selnovia.domain.ResuInfo;
import cn.selnovia.domain.TicketOrderDetailInfo;
import cn.selnovia.ticket.TicketScenicdeTailedActivity;
import cn.selnovia.ticket.WebViewPalyActivity;
import cn.selnovia.util.GetNetworkInfo;
import cn.selnovia.util.GetRequest;

import com.google.gson.Gson;

/**
 * 门票订单详情类
 */
public class TicketingOrderDetailsActivity extends Activity implements
		OnClickListener {
	private Button back_but;
	private Button pay_but;
	private Button cancel_but;
	private Button tuipiao_but;
	private Button buyagin_but;
	private Button delete_but;
	private RelativeLayout daifukuan_but_layout;
	private RelativeLayout yifukuan_but_layout;
	private RelativeLayout quxiao_but_layout;
	/**
	 * Message code sent once the customer-service phone number is known. Codes 1, 2 and 3 are used
	 * as bare literals in the handler and need to stay distinct from this one and from
	 * HANDLER_COMMON_NET_ERROR.
	 */
	public static final int HANDLER_COMMON_SET_TEL = 4;// 拿到电话
	private ProgressDialog progressDialog;
	private Intent intent;
	private AlertDialog alertDialog;
	Button goumai;
	LinearLayout shenfenzheng;
	LinearLayout shenfenzhengq;
	private AlertDialog cancelOkDialog;
	/**
	 * Built in getHandler during onCreate, so it processes messages on the main thread. This is
	 * what lets the worker threads below safely post UI updates through it.
	 */
	private Handler handler;
	// 订单详情的地址
	private String path = "http://tickets.example/serviceface/server.aspx?flag=7&OID=";
	// 订单信息
	private TicketOrderDetailInfo ticketOrderDetailInfo;
	// 网络请求信息
	private ResuInfo resuInfo;
	// JSON解析对象
	private Gson gson;
	// 网络错误
	public static final int HANDLER_COMMON_NET_ERROR = 0;
	// 订单编号
	public String orderNum = "7802";
	// 支付状态
	private String orderStatu = "";
	// 单价
	private String onePrice = "63";
	// 接收上个页面传递过来的产品名称
	private String ProductName = "北京故宫";
	// 订单编号
	private String orderID;
	// 取消订单的页面----参数
	private String CID = "0";
	/**
	 * Copied from Config.USERID in initData and sent as UID when cancelling the order.
	 */
	private String userid;

	// 取消订单的地址
	private String cancelpath = "http://tickets.example/serviceface/server.aspx?flag=8";
	int i = 0;

	// 构建页面的Layout
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters. The handler must exist before the fetch thread posts to it. The views
		// must be found before initData toggles the button layouts. initData must append orderID
		// to path before getOrderDetail requests it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticketorderdetails);
		gson = new Gson();
		getHandler();
		getView();
		initData();
		getOrderDetail();
		setListener();
	}

	// 加载数据
	private void initData() {
		// Resets the chosen cancel reason to "0". The cancel dialog's click handler treats "0" as
		// "no reason chosen" and posts message 2 instead of sending a request.
		Config.PREFERENCESLOGIN.save("groupID", "0");
		userid = Config.USERID;
		if ("".equals(userid) || userid == null || "null".equals(userid)) {
			Toast.makeText(this, "没有得到用户ID，请检查您是否登录成功", Toast.LENGTH_LONG)
					.show();
		}
		//接收页面传递过来的值
		Intent getIntent = getIntent();
		// These overwrite the field defaults. A missing extra leaves null, and setViewVisibale
		// calls equals on orderStatu, so the caller has to supply "orderStatu".
		orderNum = getIntent.getStringExtra("orderNum");
		orderStatu = getIntent.getStringExtra("orderStatu");
		onePrice = getIntent.getStringExtra("onePrice");
		ProductName = getIntent.getStringExtra("ProductName");
		orderID = getIntent.getStringExtra("orderID");
		i = getIntent.getIntExtra("numa", 0);
		// Appends the order id to the detail URL. For example, orderID "123" gives
		// "...flag=7&OID=123". Because this is an append, it relies on running only once per
		// onCreate.
		path += orderID;
		setViewVisibale();
	}

	private void setViewVisibale() {
		// Exactly one of the three button groups is shown, for unpaid, paid or cancelled orders.
		// Any other status hides all three.
		if (orderStatu.equals("未支付")) {
			daifukuan_but_layout.setVisibility(View.VISIBLE);
			yifukuan_but_layout.setVisibility(View.GONE);
			quxiao_but_layout.setVisibility(View.GONE);
		} else if (orderStatu.equals("已支付")) {
			yifukuan_but_layout.setVisibility(View.VISIBLE);
			daifukuan_but_layout.setVisibility(View.GONE);
			quxiao_but_layout.setVisibility(View.GONE);
		} else if (orderStatu.equals("取消")) {
			quxiao_but_layout.setVisibility(View.VISIBLE);
			yifukuan_but_layout.setVisibility(View.GONE);
			daifukuan_but_layout.setVisibility(View.GONE);
		} else {
			quxiao_but_layout.setVisibility(View.GONE);
			yifukuan_but_layout.setVisibility(View.GONE);
			daifukuan_but_layout.setVisibility(View.GONE);
		}
	}
	private void getHandler() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case HANDLER_COMMON_NET_ERROR:
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					Toast.makeText(TicketingOrderDetailsActivity.this,
							"提示\n对不起，网络异常或数据暂时不可用！", Toast.LENGTH_LONG).show();
					break;
				case 1:
					// Order number, status, product name and unit price come from the intent.
					// Every other field comes from the parsed TicketOrderDetailInfo.
					ticketorsernum.setText(orderID);
					ticketorserstatu.setText(orderStatu);
					ticketorderproductname.setText(ProductName);
					ticketorderprice.setText(onePrice);
					ticketpaytype.setText(ticketOrderDetailInfo.getPayType());
					ticketordercount.setText(ticketOrderDetailInfo.getNum());
					ticketorderallprice.setText(ticketOrderDetailInfo
							.getTotal());
					ticketordertourtime.setText(ticketOrderDetailInfo
							.getTourTime());
					ticketordevaldate
							.setText(ticketOrderDetailInfo.getValDate());
					ticketordertakeplace.setText(ticketOrderDetailInfo
							.getTakeAs());
					ticketorderexchange.setText(ticketOrderDetailInfo
							.getExchange());
					ticketordername.setText(ticketOrderDetailInfo.getName());
					ticketorderphone.setText(ticketOrderDetailInfo.getPhone());
					ticketordertname.setText(ticketOrderDetailInfo.getTName());
					ticketordertphone.setText(ticketOrderDetailInfo.getTPhone());
					break;
				// 选择取消的原因
				case 2:
					Toast.makeText(TicketingOrderDetailsActivity.this,
							"请选择取消订单的原因", Toast.LENGTH_LONG).show();
					break;
				case 3:
					// Closes the reason-selection dialog before showing the result. The server
					// reports success as the string "true", not as a JSON boolean.
					alertDialog.dismiss();
					if ("true".equals(resuInfo.getReslut())) {
						cancelOkDialog = MyAlertDialog.popCancelOK(
								TicketingOrderDetailsActivity.this,
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										cancelOkDialog.dismiss();
										Intent intent = new Intent(
												TicketingOrderDetailsActivity.this,
												MyOrderListActivity.class);
										// Passes 1 as "num" to the order list it returns to.
										intent.putExtra("num", 1);
										startActivity(intent);
									}
								});
					} else {
						Toast.makeText(TicketingOrderDetailsActivity.this,
								"订单没有取消成功", Toast.LENGTH_LONG).show();
					}
					break;
				case HANDLER_COMMON_SET_TEL:
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					// Only paid orders skip the cancel-with-reason dialog. Unpaid, cancelled and
					// other statuses all reach it, and the dialog is given the cached
					// customer-service number.
					if (!orderStatu.equals("已支付")) {
						alertDialog=MyAlertDialog.popCancelDialog(Config.customerTel,TicketingOrderDetailsActivity.this, new OnClickListener() {
							@Override
							public void onClick(View view) {
								CID = Config.PREFERENCESLOGIN.read("groupID");
								if ("0".equals(CID)) {
									handler.sendEmptyMessage(2);
								} else {
									// For example, userid "5", orderID "123" and CID "2" give
									// cancelpath + "&UID=5&OID=123&CID=2".
									final String cancelurl = cancelpath + "&UID=" + userid + "&OID="
											+ orderID + "&CID=" + CID;
									new Thread(new Runnable() {
										@Override
										public void run() {
											try {
												String result = GetRequest
														.getPointString(cancelurl);
												// 解析result
												resuInfo = new ResuInfo();
												// If the response is empty, fromJson returns null,
												// no message is posted and the reason dialog stays
												// open.
												resuInfo = gson.fromJson(result,
														ResuInfo.class);
												if (resuInfo != null) {
													handler.sendEmptyMessage(3);
												}
											} catch (Throwable e) {
												e.printStackTrace();
												handler.sendEmptyMessage(HANDLER_COMMON_NET_ERROR);
											}
										}
									}).start();
								}
							}
						});
					}
					else {
						// For a paid order, the refund screen is opened and a dialog is also
						// shown. Its button places a call to Config.customerTel through
						// ACTION_CALL, which needs the call-phone permission.
						Intent intent = new Intent(
								TicketingOrderDetailsActivity.this,
								TicketUnsubscribeActivity.class);
						startActivity(intent);
						alertDialog=MyAlertDialog.popCancelDialogdian(TicketingOrderDetailsActivity.this, new OnClickListener() {
							
							public void onClick(View view) {
								Intent intent = new Intent(Intent.ACTION_CALL,
										Uri.parse("tel:" + Config.customerTel));
								startActivity(intent);
							}
						});
					}
					break;
				default:
					break;
				}

			}
		};
	}

	// 预定
	public void yuding() {
		// Payment uses the server's total, so paying is refused until the detail fetch has
		// succeeded.
		if (ticketOrderDetailInfo == null) {// 订单详情还没有加载成功
			handler.sendEmptyMessage(HANDLER_COMMON_NET_ERROR);
			return;
		}
		intent = new Intent(TicketingOrderDetailsActivity.this,
				WebViewPalyActivity.class);
		intent.putExtra("OrderId", orderID);
		intent.putExtra("ProductName", ProductName);
		intent.putExtra("PayMoney", ticketOrderDetailInfo.getTotal());
		startActivity(intent);
	}

	// 订单编号
	private TextView ticketorsernum;
	// 订单状态
	private TextView ticketorserstatu;
	// 产品名称
	private TextView ticketorderproductname;
	// 价格
	private TextView ticketorderprice;
	// 支付方式
	private TextView ticketpaytype;
	// 订购数量
	private TextView ticketordercount;
	// 总的价格
	private TextView ticketorderallprice;
	// 出游日期
	private TextView ticketordertourtime;
	// 有效期
	private TextView ticketordevaldate;
	// 取票地点
	private TextView ticketordertakeplace;
	// 兑换说明
	private TextView ticketorderexchange;
	// 预定人姓名
	private TextView ticketordername;
	// 预定电话
	private TextView ticketorderphone;
	// 取票人姓名
	private TextView ticketordertname;
	// 取票人电话
	private TextView ticketordertphone;

	// 初始化页面UI控件
	private void getView() {
		// 订单编号
		ticketorsernum = (TextView) this.findViewById(R.id.ordernum_tv);
		// 订单状态
		ticketorserstatu = (TextView) this.findViewById(R.id.ordestate_tv);
		// 产品名称
		ticketorderproductname = (TextView) this
				.findViewById(R.id.productname_tv);
		// 价格
		ticketorderprice = (TextView) this.findViewById(R.id.price_tv);
		// 支付方式
		ticketpaytype = (TextView) this.findViewById(R.id.paystyle_tv);
		// 购买数量
		ticketordercount = (TextView) this.findViewById(R.id.ordercount_tv);
		// 总价格
		ticketorderallprice = (TextView) this.findViewById(R.id.totalprice_tv);
		// 出游日期
		ticketordertourtime = (TextView) this.findViewById(R.id.chuyoudate_tv);
		// 有效期
		ticketordevaldate = (TextView) this.findViewById(R.id.limittime_tv);
		// 取票地点
		ticketordertakeplace = (TextView) this.findViewById(R.id.getplace_tv);
		// 兑换说明
		ticketorderexchange = (TextView) this.findViewById(R.id.exchange_tv);
		// 预定人姓名
		ticketordername = (TextView) this.findViewById(R.id.ordersname_tv);
		// 预定人电话
		ticketorderphone = (TextView) this.findViewById(R.id.ordersphone_tv);
		// 取票人姓名
		ticketordertname = (TextView) this
				.findViewById(R.id.taketicketname_tv);
		// 取票人电话
		ticketordertphone = (TextView) this
				.findViewById(R.id.taketicketphone_tv);

		// 待付款层
		daifukuan_but_layout = (RelativeLayout) this
				.findViewById(R.id.daifukuan_but_layout);
		// 已付款层
		yifukuan_but_layout = (RelativeLayout) this
				.findViewById(R.id.yifukuan_but_layout);
		// 取消层
		quxiao_but_layout = (RelativeLayout) this
				.findViewById(R.id.quxiao_but_layout);

		// 支付
		pay_but = (Button) this.findViewById(R.id.pay_but);
		// 取消
		cancel_but = (Button) this.findViewById(R.id.cancel_but);
		// 退票
		tuipiao_but = (Button) this.findViewById(R.id.tuipiao_but);
		// 重新购买
		buyagin_but = (Button) this.findViewById(R.id.buyagin_but);
		back_but = (Button) this.findViewById(R.id.back_orderdetail);
	}

	// 添加监听
	private void setListener() {
		// All buttons route to this activity's onClick, which dispatches on view id. pay_but,
		// cancel_but, tuipiao_but and buyagin_but sit inside the status layouts, so only the
		// visible group can actually be tapped.
		cancel_but.setOnClickListener(this);
		back_but.setOnClickListener(this);
		pay_but.setOnClickListener(this);
		buyagin_but.setOnClickListener(this);
		// 删除按钮未在布局中查找，可能为空
		if (delete_but != null) {
			delete_but.setOnClickListener(this);
		}
		tuipiao_but.setOnClickListener(this);
	}

	// 得到订单的详情
	private void getOrderDetail() {
		// The spinner shown here is dismissed at the end of the worker thread, whatever the
		// outcome.
		progressDialog = MyProgressDialog
				.GetDialog(TicketingOrderDetailsActivity.this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String result = GetRequest.getPointString(path);
					// 解析result
					ticketOrderDetailInfo = new TicketOrderDetailInfo();
					// A null or empty body makes fromJson return null. In that case no message is
					// posted, so the fields stay empty with no error toast. Any exception,
					// including a JSON syntax error, posts HANDLER_COMMON_NET_ERROR.
					ticketOrderDetailInfo = gson.fromJson(result,
							TicketOrderDetailInfo.class);
					if (ticketOrderDetailInfo != null) {
						handler.sendEmptyMessage(1);
					}
				} catch (Throwable e) {
					handler.sendEmptyMessage(HANDLER_COMMON_NET_ERROR);
				}
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		}).start();
	}

	// 查看客服电话
	private void getTel() {
		// Checks connectivity before starting the thread. When offline, only a toast is shown and
		// no spinner is created.
		boolean netConnection = GetNetworkInfo
				.getNetwork(TicketingOrderDetailsActivity.this);
		if (netConnection) {
			progressDialog = MyProgressDialog
					.GetDialog(TicketingOrderDetailsActivity.this);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						String result = GetRequest.getTel();
						if (result != null) {
							// The response must split on "|" into exactly two parts: customer
							// number first, then order number. For example, "400-1|400-2" gives
							// customerTel "400-1" and orderTel "400-2". Any other count is
							// reported as a network error. Note that the error branch does not
							// dismiss this method's own spinner.
							String[] tel = result.split("\\|");
							if (tel != null && tel.length == 2) {
								// These are static values, so once set, later cancel taps in any
								// instance skip this request.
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
			MyToast.showToast(TicketingOrderDetailsActivity.this,
					R.string.neterror);
		}
	}

	// 物理返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on back and still lets the default handling run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 按返回键返回上个页面
	private void goBack() {
		finish();
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back_orderdetail:
			finish();
			break;
		case R.id.pay_but:
			yuding();
			break;
		case R.id.cancel_but:
			// A null customer number means it has not been fetched yet. Otherwise the cached
			// number is reused and the handler jumps straight to the cancel dialog.
			if (Config.customerTel == null) {
				getTel();
			} else {
				handler.sendEmptyMessage(HANDLER_COMMON_SET_TEL);
			}

			break;
		// Opens the refund screen without passing any order data.
		case R.id.tuipiao_but:
			intent = new Intent(TicketingOrderDetailsActivity.this,
					TicketUnsubscribeActivity.class);
			startActivity(intent);
			break;
		case R.id.buyagin_but:
			// Opens the scenic-spot detail screen with no extras.
			intent = new Intent(TicketingOrderDetailsActivity.this,
					TicketScenicdeTailedActivity.class);
			startActivity(intent);
			break;
		}
	}

}
