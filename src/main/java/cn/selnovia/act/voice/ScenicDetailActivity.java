/*
 * Shows the details of the scenic area currently selected in Config.scenicId and
 * Config.scenicName. onCreate builds the handler, binds the views, and then getData starts a
 * worker thread that runs getScenicInfo. That thread stores the result in sinfo and posts message
 * 1 or 0. The handler then fills the views, buttons and ticket bar on the main thread and
 * dismisses the loading dialog. Filling the views also calls getImageUri, whose own thread
 * downloads the picture into the bitmap field, posts message 2 for display, and caches a JPEG copy
 * on external storage.
 */
package cn.selnovia.act.voice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.calnevel.global.Config;
import cn.calrevia.view.MyImageView;
import cn.calrevia.view.MyProgressDialog;
import cn.calrevia.view.MyToast;
import cn.selnovia.R;
import cn.selnovia.act.base.BaseLoginActivity;
import cn.selnovia.domain.ScenicDetail;
import cn.selnovia.interfaces.LoginSuccessListener;
import cn.selnovia.util.DensityUtil;
import cn.selnovia.util.FileUtil;
import cn.selnovia.util.GetNetworkInfo;
import cn.selnovia.util.ParseGetRequest;
import cn.selnovia.util.SimpleCrypto;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as loginListener in onCreate; its onLoginSuccess callback does nothing.
 */
public class ScenicDetailActivity extends BaseLoginActivity implements LoginSuccessListener{

	private MyImageView simage;
	private TextView sgrade;
	private TextView sclass;
	private TextView sbestseason;
	private TextView scenicinfo;
	private TextView title;	
	private TextView scenicnumpopTv;
	private ProgressDialog loadDialog;
	/**
	 * Written by the worker thread in getScenicInfo and read on the main thread after message 1
	 * and in goToMap; it stays null until a load succeeds.
	 */
	private ScenicDetail sinfo;
	private ScrollView scrollview;
	private String info;
	private Intent intent;
	/**
	 * Hand-off slot between the image thread and message 2; the handler clears it after putting it
	 * on the image view.
	 */
	private Bitmap bitmap;
	private Bitmap bitmap2;
	private boolean hasNetConnection;	
	private Handler handler;
	
	/**
	 * Must run before getData, because the worker thread posts to this handler. Message 0 is a
	 * load failure, 1 means details loaded, 2 means the image is ready, and 15 only shows the
	 * network toast.
	 */
	private void getHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0://联网出错
					MyToast.showToast(ScenicDetailActivity.this, R.string.neterror);
					if (loadDialog != null)
						loadDialog.dismiss();
					break;
				case 1://获取景区详细信息
					if (sinfo != null) {
						getImageUri(sinfo.getPicUrl());
						String lsCount = sinfo.getLsCountStr();
						// The listener count is shown only when non-empty; otherwise the view
						// keeps its layout text.
						if (lsCount != null && !"".equals(lsCount)) {
							String showCount = "已有" + lsCount +"人收听";
							SpannableStringBuilder style=new SpannableStringBuilder(showCount);
							// Example: lsCount "120" gives "已有120人收听", which is 8 chars long.
							// Chars 0–2 are grey, 2–5 (the number) red, and 5–8 grey. The fixed
							// offsets match the two-char prefix and three-char suffix.
							style.setSpan(new ForegroundColorSpan(Color.rgb(153, 153, 153)), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							style.setSpan(new ForegroundColorSpan(Color.rgb(247, 27, 37)), 2, showCount.length()-3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							style.setSpan(new ForegroundColorSpan(Color.rgb(153, 153, 153)), showCount.length()-3, showCount.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							scenicnumpopTv.setText(style);
						}
						String level;
						// "5A" through "1A" become that many letters A; any other level is shown
						// as received.
						if ("5A".equals(sinfo.getLevel())) {
							level = "AAAAA";
						} else if ("4A".equals(sinfo.getLevel())) {
							level = "AAAA";
						} else if ("3A".equals(sinfo.getLevel())) {
							level = "AAA";
						} else if ("2A".equals(sinfo.getLevel())) {
							level = "AA";
						} else if ("1A".equals(sinfo.getLevel())) {
							level = "A";
						} else {
							level = sinfo.getLevel();
						}
						sgrade.setText(getResources().getString(R.string.voice_detail_scenic_grade_title) + level);
						sclass.setText(getResources().getString(R.string.voice_detail_scenic_type_title) + sinfo.getScType());
						sbestseason.setText(getResources().getString(R.string.voice_detail_scenic_season_title) + sinfo.getSeason());
						// FileUtil.replace is applied twice, mapping the {$t} marker to two
						// full-width spaces and {$n} to a newline.
						scenicinfo.setText(FileUtil.replace(FileUtil.replace(sinfo.getScMes(), "{$t}", "　　"), "{$n}", "\n"));

						Button listenBtn = (Button) findViewById(R.id.listenBtn);//更改听取景点语音按钮样式
						Button nav_mapBtn = (Button) findViewById(R.id.nav_mapBtn);//顶部地图按钮
						Button nav_searchBtn = (Button) findViewById(R.id.nav_searchBtn);//更改搜索按钮位置
						// With voice available, listen is enabled, the map button shows, and
						// search sits left of it; without it, the map button is gone and search
						// aligns to the parent's right edge. Each branch builds fresh
						// LayoutParams, so no rule from the other branch remains.
						if (sinfo.isVoice()) {//判断是否能接收景点语音
							listenBtn.setBackgroundResource(R.drawable.common_listen_selector);
							listenBtn.setEnabled(true);
							nav_mapBtn.setVisibility(View.VISIBLE);
							LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);//更改搜索按钮位置
							params.setMargins(0, 0, DensityUtil.dip2px(ScenicDetailActivity.this, 7), 0);
							params.addRule(RelativeLayout.LEFT_OF, R.id.nav_mapBtn);
							params.addRule(RelativeLayout.ALIGN_TOP, R.id.nav_back);
							params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.nav_back);
							params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
							nav_searchBtn.setLayoutParams(params);
						} else {
							listenBtn.setBackgroundResource(R.drawable.common_listen_btn_no_use);
							listenBtn.setEnabled(false);
							nav_mapBtn.setVisibility(View.GONE);
							LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);//更改搜索按钮位置
							params.setMargins(0, 0, DensityUtil.dip2px(ScenicDetailActivity.this, 7), 0);
							params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
							params.addRule(RelativeLayout.ALIGN_TOP, R.id.nav_back);
							params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.nav_back);
							params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
							nav_searchBtn.setLayoutParams(params);
						}
						RelativeLayout topTicket = (RelativeLayout) findViewById(R.id.top_ticket_lay);//判断是否有门票购买
						if (sinfo.isPiao()) {
							topTicket.setVisibility(View.VISIBLE);
						} else {
							topTicket.setVisibility(View.GONE);
						}
					}
				
					// Runs whether or not sinfo was loaded, so the dialog always closes after
					// message 1.
					if (loadDialog != null)
						loadDialog.dismiss();
					break;
				case 2://异步显示图片
					simage.setImageBitmap(ScenicDetailActivity.this.bitmap);
					// Cleared so a later load starts from null.
					ScenicDetailActivity.this.bitmap = null;
					
					break;
				case 15://提示网络错误
					MyToast.showToast(ScenicDetailActivity.this, R.string.neterror);
				default:
					break;
				}
			}
		};
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inherited field from BaseLoginActivity, set before any other setup.
		loginListener = this;
		getHandler();
		setContentView(R.layout.scenic_detail);
		getView();
		// The title comes from the globally selected name, so it shows before the network result
		// arrives.
		title.setText(Config.scenicName);// 设置景点名称
		getData();
	}
	
	private void getView() {
		scrollview = (ScrollView) findViewById(R.id.scv);
		title = (TextView) findViewById(R.id.nav_title);
		simage = (MyImageView) findViewById(R.id.scenicpic);
		sgrade = (TextView) findViewById(R.id.scenicgrade);
		sclass = (TextView) findViewById(R.id.scenictype);
		sbestseason = (TextView) findViewById(R.id.scenicbestseason);
		scenicinfo = (TextView) findViewById(R.id.scenic_detail_intro);
		scenicnumpopTv = (TextView) findViewById(R.id.scenicnumpop);//收听人数
		
		Button scMapBtn = (Button) findViewById(R.id.nav_mapBtn);//顶部地图按钮
		// Logs the guid_hotscenic event with the current id and name, then opens
		// StaticMapActivity.
		scMapBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Map<String, String> guid_hotscenic = new HashMap<String, String>();
				guid_hotscenic.put("guid_hotscenic_scenicId", Config.scenicId);
				guid_hotscenic.put("guid_hotscenic_scenicname", Config.scenicName);
				MobclickAgent.onEvent(ScenicDetailActivity.this, "guid_hotscenic", guid_hotscenic);
				
				intent = new Intent(ScenicDetailActivity.this, StaticMapActivity.class);
				startActivity(intent);
			}
		});
	}

	private void getData() {
		loadDialog = MyProgressDialog.GetDialog(ScenicDetailActivity.this);
		// Connectivity is checked on the main thread; with none, only a toast is shown, the dialog
		// is dismissed and no thread starts.
		hasNetConnection = GetNetworkInfo.getNetwork(ScenicDetailActivity.this);
		if (hasNetConnection) {
			new Thread() {
				@Override
				public void run() {
					getScenicInfo();
				}
			}.start();
		} else {
			MyToast.showToast(ScenicDetailActivity.this, R.string.neterror);
			if (loadDialog != null)
				loadDialog.dismiss();
		}
	}

	/**
	 * Runs on the worker thread. It rechecks the network and passes that flag, the scenic id and
	 * !Config.isPiao to getScenicDetail. Any Throwable is reported as message 0, the same as a
	 * null result.
	 */
	protected void getScenicInfo() {
		try {
			hasNetConnection = GetNetworkInfo.getNetwork(ScenicDetailActivity.this);
			sinfo = ParseGetRequest.getScenicDetail(hasNetConnection, Config.scenicId, !Config.isPiao);
			if (sinfo != null) {
				// Publishes the picture URL in Config.scenicImage for other code before the
				// handler is told.
				Config.scenicImage = sinfo.getPicUrl();
				handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(0);
			}
		} catch (Throwable e) {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Starts the download thread and returns the field's value at call time, not the new image;
	 * the only caller ignores the result.
	 */
	private Bitmap getImageUri(final String imageUrl) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					bitmap = BitmapFactory.decodeStream(new URL(imageUrl)
							.openStream());
				} catch (Exception e) {
					e.printStackTrace();
					bitmap = null;
				}
				// Falls back to the bundled scenic_def image, so message 2 is still sent when the
				// download fails.
				if (bitmap == null) {// 加载失败时使用默认图片
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scenic_def);
				}
				if (bitmap != null) {
					handler.sendEmptyMessage(2);
					File file = null;
					if (Config.SDFLAG) {
						// The cache file name is the hex form of the encrypted scenic id, under
						// Config.SD_PATH/IMG; the parent directory is created if needed. Nothing
						// is cached when Config.SDFLAG is false.
						String s = SimpleCrypto.parseByte2HexStr(SimpleCrypto
								.encrypt(Config.scenicId, "0"));
						file = new File(Config.SD_PATH + "/IMG/" + s);
						file.getParentFile().mkdirs();
					}
					// An existing file is kept, so the first image cached for a scenic id stays; a
					// failed write deletes the partial file.
					if (file != null && !file.exists()) {
						try {
							FileOutputStream fos = new FileOutputStream(file);
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
							fos.close();
						} catch (Exception e) {
							e.printStackTrace();
							file.delete();
						}
					}
				}
			}
		}).start();
		return bitmap;
	}
	
	/**
	 * 设置景区民俗活动界面
	 * @param view
	 */
	public void wenhuaminsu(View view) {
		intent = new Intent(ScenicDetailActivity.this, SActiveActivity.class);
		// cid 10 with title 民俗文化 selects the folk-culture list in SActiveActivity; youjigonglue
		// uses cid 14.
		intent.putExtra("cid", 10);
		intent.putExtra("title", "民俗文化");
		startActivity(intent);
		MobclickAgent.onEventEnd(this, "voice_folkCulture");
	}
	
	/**
	 * 设置景区游记攻略界面
	 * @param view
	 */
	public void youjigonglue(View view) {
		intent = new Intent(ScenicDetailActivity.this, SActiveActivity.class);
		intent.putExtra("cid", 14);
		intent.putExtra("title", "游记攻略");
		startActivity(intent);
		MobclickAgent.onEventEnd(this, "voice_travelGuide");
	}
	
	/**
	 * 启动相册
	 * @param view
	 */
	public void scenicPhoto(View view) {
		intent = new Intent(ScenicDetailActivity.this, PhotoActivity.class);
		startActivity(intent);
		MobclickAgent.onEventEnd(this, "voice_scenicPhoto");
	}
	
	/**
	 * 返回
	 * @param view
	 */
	public void fanhui(View view) {
		this.finish();
	}
	
	/**
	 * 查看地图
	 * @param view
	 */
	public void goToMap(View view) {
		intent = new Intent(ScenicDetailActivity.this, OtherDetailActicity.class);
		// Needs loaded details with a non-empty latitude; otherwise a toast is shown and nothing
		// opens.
		if(sinfo != null && sinfo.getLat() != null && !sinfo.getLat().equals("")) {
			intent.putExtra("lat", sinfo.getLat());// 传递景点的纬度
			intent.putExtra("lon", sinfo.getLon());// 传递景点的经度
			intent.putExtra("name", Config.scenicName);// 传递景点的名称
			startActivity(intent);
			MobclickAgent.onEvent(ScenicDetailActivity.this, "sc_map");
		} else {
			MyToast.showToast(ScenicDetailActivity.this, "暂无相关信息");
		}
	}
	
	/**
	 * 搜索
	 * @param view
	 */
	public void search(View view) {
	}
	
	/**
	 * 听语音景点介绍
	 * @param view
	 */
	public void listen(View view) {
		Intent intent = new Intent(this, VoiceActivity.class);
		// The entrance tag "jingqu" tells VoiceActivity where it was opened from.
		intent.putExtra("entrance", "jingqu");
		startActivity(intent);
	}
	
	@Override
	public void onLoginSuccess() {
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Ends the ticket or voice detail event, depending on Config.isPiao.
		if(Config.isPiao){
			MobclickAgent.onEventEnd(this, "ticket_scenicDetail");
		}else {
			MobclickAgent.onEventEnd(this, "voice_scenicDetail");
		}
	}
}
