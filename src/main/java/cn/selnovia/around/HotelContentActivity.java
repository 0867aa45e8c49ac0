/*
 * Shows one hotel's details and its bookable room rates. onCreate creates a main-thread Handler,
 * binds the views, copies the selected hotel's fields from Config.AROUNDLISTRESULT, and starts two
 * background threads. One thread loads the hotel picture; the other fetches the room data with
 * Gson and flattens it into roomRates. The worker threads only set fields and send message codes 0
 * to 5, and the handler applies those codes to the views. A date choice returned with result code
 * 20 updates the stay and reloads the rooms, and tapping a room passes its rate and dates to
 * AroundTicketFillActivity.
 */
package cn.selnovia.around;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calnevel.global.Config;
import cn.calrevia.view.MyToast;
import cn.selnovia.R;
import cn.selnovia.act.voice.SinglePhotoActivity;
import cn.selnovia.adapter.MyRoomAdapter;
import cn.selnovia.calendarcontrol.CalendarContorlActivity;
import cn.selnovia.domain.RoomThree;
import cn.selnovia.domain.RoomTwo;
import cn.selnovia.domain.Roomone;
import cn.selnovia.util.FileUtil;
import cn.selnovia.util.GetNetworkInfo;
import cn.selnovia.util.GetRequest;
import cn.selnovia.util.ParseGetRequest;

import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 酒店内容
 */
public class HotelContentActivity extends Activity implements
		View.OnClickListener {

	/**
	 * hotelLimit shows the night count and hotelDate the stay dates; noMsg is the empty-state text
	 * shown in place of hotelLV.
	 */
	private TextView hotelLimit, hotelDate, title, hotelName, hotelDes,
			hotelAddr, noMsg,tel;
	private ImageView hotelimage;
	private ListView hotelLV;
	private RoomTwo roomTwo;
	private RoomThree roomThree;
	private Roomone roomone;// 往json中读取“result:[]”
	private RelativeLayout telLayout, hotellayout, hotelAddres, hotelDateLayout;
	private Button fanhui;
	/**
	 * Hotel fields are copied from Config.AROUNDLISTRESULT in readHotelData; path holds the last
	 * room request URL built by the loader thread.
	 */
	private String dist, address, cityCode, googleLat, googleLon,
			hotelId, imgUrl, introEditor, name, phone, path;
	/**
	 * Absolute path of the cached hotel picture, set by the image thread; it stays null when no
	 * file was produced and is then passed on as null to the photo and description screens.
	 */
	private String uri;
	/**
	 * Written on the image thread and read on the main thread when message 3 arrives.
	 */
	private Bitmap bm;
	private Intent intent;
	private boolean hasNetConnection;
	/**
	 * nightCount is a string because it is shown with "晚" and put into the booking Bundle; "1"
	 * matches the default today-to-tomorrow stay, and inDate and outDate are only set from the
	 * calendar result.
	 */
	private String inDate, outDate, nightCount = "1";
	private ProgressDialog loadDialog, initDialog;
	private MyRoomAdapter myRoomAdapter;
	/**
	 * While true, requests and bookings use today and tomorrow instead of inDate and outDate.
	 */
	private Boolean isToday = true;
    private Handler handler;
    
    /**
     * Shown in the tel view and passed to the booking screen under the key "yilongkefu".
     */
    private String yilongkefu = "4006661166";

	private List<RoomThree> roomRates;// 从json得到RoomTwo中的rateList:[]
	/**
	 * Null until the first load finishes; messages 1 and 5 unbox it, so every loader branch sets
	 * it before sending either message.
	 */
	private Boolean noRooms;

	/**
	 * UI句柄
	 */
	private void getHandler() {
		// Created on the UI thread in onCreate, so every handleMessage below runs on the main
		// thread. It must exist before readHotelData and getroomList run, since both send
		// messages to it.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Sent only when loading the room list throws. By then roomRates is already
				// null, so the list shows nothing.
				case 0:// 加载出错
					noMsg.setVisibility(View.VISIBLE);
					hotelLV.setVisibility(View.GONE);
					MyToast.showToast(HotelContentActivity.this,
							R.string.neterror);
					if (loadDialog != null) {
						loadDialog.dismiss();
					}
					break;

				case 1:
					// noRooms is written by the loader thread before it sends this message. true
					// means there are no rooms or no network.
					if (noRooms) {
						noMsg.setVisibility(View.VISIBLE);
						hotelLV.setVisibility(View.GONE);
					} else {
						noMsg.setVisibility(View.GONE);
						hotelLV.setVisibility(View.VISIBLE);
					}

					// The adapter is replaced only when there are rates; with a null or empty list
					// the previous adapter stays bound but hidden.
					if (roomRates != null && roomRates.size() > 0) {
						myRoomAdapter = new MyRoomAdapter(roomRates,
								HotelContentActivity.this);
						hotelLV.setAdapter(myRoomAdapter);
						// The listener reads the list bound here, so a reload that is still filling
						// roomRates does not change which entries the positions refer to.
						final List<RoomThree> rooms = roomRates;
						hotelLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								intent = new Intent(HotelContentActivity.this,
										AroundTicketFillActivity.class);

								Bundle b = new Bundle();
								intent.putExtra("data", b);
								b.putString("hotelId", hotelId);
								b.putString("yilongkefu", yilongkefu);
								b.putString("nightCount", nightCount);
								b.putString("name", name);
								b.putString("price", rooms.get(position)
										.getRoomPrice());
								b.putString("RoomTypeID", rooms
										.get(position).getRoomId());
								b.putString("RatePlanId", rooms.get(position)
										.getRatePlanId());
								// The booking uses the same dates the rates were requested for:
								// today and tomorrow when isToday, otherwise the calendar
								// selection.
								if (isToday) {
									b.putString("StartDate", getTodayTime());
									b.putString("EndDate", getTomorrowTime());
								} else {
									b.putString("StartDate", inDate);
									b.putString("EndDate", outDate);
								}
								b.putString("roomName", rooms.get(position)
										.getRoomName());
								b.putString("IsGuaranted", rooms
										.get(position).getIsGuaranted());
								b.putString("Amount", rooms.get(position)
										.getAmount());
								b.putString("ReachTime", rooms
										.get(position).getReachTime());
								startActivity(intent);
							}
						});
					}
					break;
				case 2:
					// Long names are cut for the title bar, e.g. a 10-character name shows its
					// first 7 characters plus "...", while hotelName shows it in full.
					if (name.length() > 7) {
						title.setText(name.substring(0, 7) + "...");
					} else {
						title.setText(name);
					}
					hotelName.setText(name);
					hotelDes.setText("    " + introEditor);
					hotelAddr.setText(address);
					tel.setText(yilongkefu);
					// Matches the initial isToday state: today's date and one night.
					hotelDate.setText(getTodayTime() + "（今天）");
					hotelLimit.setText("1晚");
					break;
				case 3:
					hotelimage.setImageBitmap(bm);
					break;
				case 4:
					// Shows the calendar selection, e.g. a nightCount of 3 displays "3晚".
					hotelDate.setText(inDate + " 至 " + outDate);
					hotelLimit.setText(nightCount + "晚");
					break;
				// Sent when the status is not "0"; it only switches visibility and leaves the
				// bound adapter as it is.
				case 5:
					if (noRooms) {
						noMsg.setVisibility(View.VISIBLE);
						hotelLV.setVisibility(View.GONE);
					} else {
						noMsg.setVisibility(View.GONE);
						hotelLV.setVisibility(View.VISIBLE);
					}
				default:
					break;
				}
			}

		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The calendar answer is recognised by result code 20, not by request code; a missing
		// nightCount extra becomes "1".
		if (resultCode == 20) {// 时间活动
			nightCount = data.getIntExtra("nightCount", 1) + "";
			inDate = data.getStringExtra("inDateStr");
			outDate = data.getStringExtra("outDateStr");
			// isToday becomes true when the chosen range is today to tomorrow, so later requests
			// and bookings compute those dates afresh instead of using the stored strings.
			if (inDate == getTodayTime() || inDate.equals(getTodayTime())
					&& outDate.equals(getTomorrowTime())) {
				isToday = true;
			} else {
				isToday = false;
			}
			// The date text is updated before the reload starts.
			handler.sendEmptyMessage(4);
			getroomList();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_content);

		getHandler();// 返回句柄
		// getView must run before setListener, which attaches listeners to the layouts it looks
		// up.
		getView();
		setListener();
		readHotelData();// 读取当前酒店数据
		getroomList();

	}

	/**
	 * 得到今天的日期
	 */
	private String getTodayTime() {
		Date currentDate = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		formatter.format(currentDate);
		return formatter.format(currentDate);
	}

	private String getTomorrowTime() {
		// 获得明天的日期
		Calendar c = Calendar.getInstance();
		// Adding one DAY_OF_MONTH rolls over month and year ends, so the last day of a month gives
		// the 1st of the next.
		c.add(Calendar.DAY_OF_MONTH, 1);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		formatter.format(c.getTime());
		return formatter.format(c.getTime());
	}

	private void readHotelData() {
		// The shared Config.AROUNDLISTRESULT must already hold the selected hotel when this
		// activity is created.
		dist = Config.AROUNDLISTRESULT.getDist();
		address = Config.AROUNDLISTRESULT.getAddress();
		cityCode = Config.AROUNDLISTRESULT.getCityCode();
		googleLat = Config.AROUNDLISTRESULT.getGoogleLat();
		googleLon = Config.AROUNDLISTRESULT.getGoogleLon();
		hotelId = Config.AROUNDLISTRESULT.getHotelId();
		imgUrl = Config.AROUNDLISTRESULT.getImgUrl();
		introEditor = Config.AROUNDLISTRESULT.getIntroEditor();
		name = Config.AROUNDLISTRESULT.getName();
		phone = Config.AROUNDLISTRESULT.getPhone();

		// The image thread starts before message 2 is queued, so message 3 can arrive before or
		// after it.
		getImageUri(imgUrl);
		handler.sendEmptyMessage(2);
	}

	private void setListener() {
		// The image layout has no field, so it is looked up here directly; telLayout gets no
		// listener.
		findViewById(R.id.hotel_image_layout).setOnClickListener(this);
		hotellayout.setOnClickListener(this);
		hotelAddres.setOnClickListener(this);
		hotelDateLayout.setOnClickListener(this);
		fanhui.setOnClickListener(this);
	}

	/**
	 * 在后台加载酒店图片，完成后通知界面显示
	 * 
	 * @param imageUrl
	 * @return 调用时已有的Bitmap
	 */
	private Bitmap getImageUri(final String imageUrl) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				hasNetConnection = GetNetworkInfo.getNetwork(HotelContentActivity.this);
				try {
					// The cache lifetime is 30 days: 30 × 24 × 3600 × 1000 = 2,592,000,000 ms. The
					// L suffix keeps the product a long, since it exceeds the int maximum of
					// 2,147,483,647.
					File picFile = FileUtil.picHotelSave(hasNetConnection, name,
							30L * 24 * 3600 * 1000, imgUrl);
					// 将图片转化为Bitmap类
					if (picFile != null) {
						uri = picFile.getAbsolutePath();
						bm = BitmapFactory.decodeFile(picFile.getAbsolutePath());
					} else if (bm == null) {
						bm = BitmapFactory.decodeResource(getResources(),
								R.drawable.appicon);
					}
					// Also sent when decodeFile returns null, in which case the image view is
					// cleared.
					handler.sendEmptyMessage(3);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

		// Returns whatever bm holds at call time, usually null on the first call because the
		// thread has not finished; readHotelData ignores the result.
		return bm;
	}

	/**
	 * 数据加载
	 */
	public void getroomList() {
		// Each call builds a new dialog, and the worker dismisses whichever dialog initDialog
		// refers to when it finishes.
		initDialog = new ProgressDialog(this);
		initDialog.setMessage("数据加载中......"); // 设置显示内容
		initDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		initDialog.show();
		initDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling only closes the dialog; the request thread keeps running and still
				// sends its message.
				initDialog.dismiss();
			}
		});
		new Thread(new Runnable() {

			@Override
			public void run() {
				hasNetConnection = GetNetworkInfo.getNetwork(HotelContentActivity.this);
				try {
					// Without a connection no request is made. noRooms is set true and message 1
					// shows the empty view.
					if (hasNetConnection) {
						if (isToday) {
							// The query carries the hotel id, city code and coordinates, plus the
							// stay dates chosen the same way as for booking.
							path = "http://api.scenic.example/201308/json/hotelRoom.aspx?hotelId="
									+ hotelId + "&CityId=" + cityCode
									+ "&lon=" + googleLon + "&lat=" + googleLat
									+ "&StartDate=" + getTodayTime()
									+ "&EndDate=" + getTomorrowTime();
						} else {
							path = "http://api.scenic.example/201308/json/hotelRoom.aspx?hotelId="
									+ hotelId + "&CityId=" + cityCode
									+ "&lon=" + googleLon + "&lat=" + googleLat
									+ "&StartDate=" + inDate + "&EndDate="
									+ outDate;
						}
						Gson gson = new Gson();
						roomone = new Roomone();
						// The response body is read whole and mapped onto Roomone; a malformed
						// body or a null status throws into the catch below, which sends message
						// 0.
						roomone = gson.fromJson(new String(
								ParseGetRequest.readFile(GetRequest
										.getInStream(path))), Roomone.class);
						// Status "0" means room data is present. Any other value, or status "0" with
						// an empty result, is treated as "no rooms".
						if (roomone.getStatus().equals("0")) {// 如果有酒店房间信息
							noRooms = false;
							// Each room's rateList is flattened into one RoomThree per rate,
							// copying the rate fields and adding the parent room's id and name, so
							// each row stands alone; e.g. two rooms with 3 and 1 rates give 4
							// rows.
							List<RoomTwo> roomTwoList = roomone.getResult();
							// A new list is assigned before it is filled; the item listener set in
							// message 1 binds the list it receives.
							roomRates = new ArrayList<RoomThree>();// handler中多次调用该值

							for (int i = 0; i < roomTwoList.size(); i++) {
								roomTwo = new RoomTwo();
								roomTwo = roomTwoList.get(i);
								List<RoomThree> roomThreeList = roomTwo
										.getRateList();
								for (int j = 0; j < roomThreeList.size(); j++) {
									roomThree = new RoomThree();
									roomThree.setEndTime(roomThreeList.get(j)
											.getEndTime());
									roomThree.setRatePlanId(roomThreeList.get(j)
											.getRatePlanId());
									roomThree.setRatePlanName(roomThreeList
											.get(j).getRatePlanName());
									roomThree.setRateStatus(roomThreeList.get(j)
											.getRateStatus());
									roomThree.setRoomId(roomTwo.getRoomId());
									roomThree.setRoomPrice(roomThreeList.get(j)
											.getRoomPrice());
									roomThree.setRoomName(roomTwo.getRoomName());
									roomThree
											.setStartTime(roomThreeList.get(j)
													.getStartTime());
									roomThree.setIsGuaranted(roomThreeList
											.get(j).getIsGuaranted());
									roomThree.setAmount(roomThreeList.get(j)
											.getAmount());
									roomThree.setReachTime(roomThreeList.get(j)
											.getReachTime());
									roomRates.add(roomThree);
								}
							}
							noRooms = roomRates.isEmpty();
							if (initDialog.isShowing()) {
								initDialog.dismiss();
							}
							handler.sendEmptyMessage(1);

						} else {// 没有酒店房间信息
							// In this case roomRates keeps the previous load's list, and message 5
							// only hides it.
							noRooms = true;
							if (initDialog.isShowing()) {
								initDialog.dismiss();
							}
							handler.sendEmptyMessage(5);
						}

					} else {
						noRooms = true;
						if (initDialog.isShowing()) {
							initDialog.dismiss();
						}
						handler.sendEmptyMessage(1);
					}
				} catch (Throwable e) {
					// Catching Throwable also covers errors such as OutOfMemoryError; clearing
					// roomRates leaves message 0 with nothing to show.
					roomRates = null;
					if (initDialog.isShowing()) {
						initDialog.dismiss();
					}
					e.printStackTrace();
					handler.sendEmptyMessage(0);

				}
			}
		}).start();
	}

	private void getView() {
		title = (TextView) findViewById(R.id.hotel_content_tv);
		hotelName = (TextView) findViewById(R.id.hotel_name);
		hotelDes = (TextView) findViewById(R.id.hotel_des_tv);
		hotelAddr = (TextView) findViewById(R.id.hotel_addres_tv);
		hotelLimit = (TextView) findViewById(R.id.hotel_date_limit);
		hotelDate = (TextView) findViewById(R.id.hotel_date_detail);
		tel = (TextView) findViewById(R.id.tel);
		noMsg = (TextView) findViewById(R.id.nomsg);

		hotelimage = (ImageView) findViewById(R.id.hotel_image_small);
		hotelLV = (ListView) findViewById(R.id.hotel_listview);

		telLayout = (RelativeLayout) findViewById(R.id.tel_layout);
		hotellayout = (RelativeLayout) findViewById(R.id.hotel_name_layout);
		hotelAddres = (RelativeLayout) findViewById(R.id.hotel_addres);
		hotelDateLayout = (RelativeLayout) findViewById(R.id.hotel_date_layout);
		fanhui = (Button) findViewById(R.id.hotel_content_topbar);
	}

	@Override
	public void onClick(View v) {
		// Each branch that opens a screen reuses the intent field.
		switch (v.getId()) {
		case R.id.hotel_content_topbar:
			finish();
			break;
		case R.id.hotel_image_layout:// 大图
			intent = new Intent(HotelContentActivity.this,
					SinglePhotoActivity.class);
			Bundle b = new Bundle();
			b.putInt("position", 0);
			ArrayList<String> images = new ArrayList<String>();
			// If no picture was cached, uri is null and the list holds a single null entry.
			images.add(uri);
			b.putStringArrayList("images", images);
			intent.putExtra("data", b);
			startActivity(intent);
			break;
		case R.id.hotel_name_layout:
			intent = new Intent(HotelContentActivity.this,
					HotelDescribeActivity.class);
			intent.putExtra("name", name);
			intent.putExtra("detail", introEditor);
			intent.putExtra("imgUri", uri);
			startActivity(intent);
			break;
		case R.id.hotel_addres:
			intent = new Intent();
			intent.setClass(HotelContentActivity.this,
					YeYDetailActivity.class);
			intent.putExtra("name", name);
			intent.putExtra("dist", dist);
			intent.putExtra("address", address);
			intent.putExtra("tel", phone);
			intent.putExtra("lon", googleLon);
			intent.putExtra("lat", googleLat);
			// isHotel marks the detail screen as showing a hotel rather than another place.
			intent.putExtra("isHotel", true);
			startActivity(intent);
			break;
		case R.id.hotel_date_layout:
			intent = new Intent(this, CalendarContorlActivity.class);
			// Request code 0 is not checked on return; onActivityResult matches result code 20
			// instead.
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

}
