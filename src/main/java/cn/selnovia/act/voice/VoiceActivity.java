/*
 * Plays a scenic area's audio guide. It fills the PlayView with a voice list, shows a picture and
 * description for the current spot, and lets the user add the scenic area to favourites after
 * logging in. The "entrance" intent extra picks the path: "jingqu" fetches the scenic detail and
 * voice list, "lineMap" reuses ConfigL.vs, and any other value reuses or fetches Config.vs. Worker
 * threads store results in fields or in static Config and post a message code to handler, which
 * updates views and dismisses dialogs on the main thread. Much of the state, including the
 * MediaPlayer, lives in static Config fields that this class both reads and writes.
 */
package cn.selnovia.act.voice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calnevel.global.Config;
import cn.calnevel.global.ConfigL;
import cn.calrevia.view.MyProgressDialog;
import cn.calrevia.view.MyToast;
import cn.calrevia.view.PlayView;
import cn.selnovia.R;
import cn.selnovia.act.base.BaseLoginActivity;
import cn.selnovia.domain.Data;
import cn.selnovia.domain.ScenicDetail;
import cn.selnovia.domain.Voice;
import cn.selnovia.interfaces.LoginSuccessListener;
import cn.selnovia.interfaces.UpdateDataListener;
import cn.selnovia.util.FileUtil;
import cn.selnovia.util.GetNetworkInfo;
import cn.selnovia.util.ParseGetRequest;
import cn.selnovia.util.PostRequest;
import cn.selnovia.util.SimpleCrypto;
import cn.selnovia.util.StrUtil;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URL;

/**
 * 语音播放
 * 
 * 
 */
public class VoiceActivity extends BaseLoginActivity implements UpdateDataListener,LoginSuccessListener{

	private String TAG = "VoiceActivity";
	private boolean hasNetConnection;
	private Bitmap pcBmp,bm;
	private String strInfo;
	private File picFile;
	private PlayView playView;
	private ImageView imageView;
	private TextView infoTV;
	private ScenicDetail scenicDetail;
	private ProgressDialog dialog;
	private Intent intent;
	private Handler handler;
	private String entrance;
	private TextView titleTV;
	protected static final int COLLECT_SUC = 12;
	protected static final int COLLECT_FAIL = 13;
	protected static final int COLLECT_ALERDY_COL = 14;//已经收藏
	/**
	 * Must run before init(), because init starts threads that post to this handler.
	 */
	private void getHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Codes: 0 title only (no picture, or collect threw), 1 title and picture, 2 spot
				// text, 3 text failed, 4 and 44 voice list ready, 5 downloaded picture, 10 and 11
				// scenic detail loaded or not, 12 to 14 collect outcome.
				switch (msg.what) {
				case 0:
					titleTV.setText(StrUtil.setTitle(Config.spotName));
					break;
				case 1:
					titleTV.setText(StrUtil.setTitle(Config.spotName));
					imageView.setImageBitmap(pcBmp);
					break;
				case 2:
					titleTV.setText(StrUtil.setTitle(Config.spotName));
					if (dialog != null)
						dialog.dismiss();
					// {$t} becomes two full-width spaces as an indent and {$n} a line break; case
					// 10 uses tabs for {$t} instead.
					infoTV.setText(FileUtil.replace(FileUtil.replace(strInfo,
							"{$t}", "　　"), "{$n}", "\n"));
					infoTV.setMovementMethod(ScrollingMovementMethod
							.getInstance());
					break;
				case 3:
					if (dialog != null)
						dialog.dismiss();
					infoTV.setText(R.string.neterror);
					break;
				case 4:
					if (dialog != null)
						dialog.dismiss();
					// The default audio source for the whole-area entry is the online player with
					// spotId 0 and voiceTypeId 1; a locally cached file replaces it below.
					Config.spotAudioUrl = "http://android.scenic.example/am/unCheckPlayer.aspx" + "?scenicId="
							+ Config.scenicId + "&spotId=" + 0
							+ "&voiceTypeId=" + 1;
					// Entry 0 is the scenic-level Voice that the worker put at the front of the
					// list, so it becomes the current spot.
					if (Config.vs != null && Config.vs.size() > 0) {
						Config.spotImageUrl = Config.vs.get(0).getImageUrl();
						Config.spotId = Config.vs.get(0).getSpotId();
						Config.spotName = Config.scenicName;
						// Cached audio is named by the hex form of SimpleCrypto.encrypt of the
						// spot name, under a per-scenic folder; if that file exists, its path
						// becomes the audio source.
						String prefix = SimpleCrypto.parseByte2HexStr(SimpleCrypto.encrypt(Config.spotName, "0"));
						File f = new File(Config.SD_PATH+"/Audio/"+Config.scenicName+"_"+Config.scenicId+"/全部分景点/"+prefix);
						if(f.exists())
						{
							Config.spotAudioUrl = f.getAbsolutePath();
						}
						Config.voiceLoadDone = true;
						playView.setData(Config.vs);
					}
					break;
				case 5:
					imageView.setImageBitmap(bm);
					bm = null;
					break;
				case 10:
					if(scenicDetail != null)
					{
						// The picture is downloaded on its own thread and shown later through code
						// 5, while the text is set right away.
						getImageUri(scenicDetail.getPicUrl());
						infoTV.setText(FileUtil.replace(
								FileUtil.replace(scenicDetail.getScMes(), "{$t}",
										"\t\t"), "{$n}", "\n"));
						infoTV.setMovementMethod(ScrollingMovementMethod
								.getInstance());
					}
					if (dialog != null)
						dialog.dismiss();
					break;
				case 11:
					MyToast.showToast(VoiceActivity.this, R.string.neterror);
					if (dialog != null)
						dialog.dismiss();
					break;
				case 44:
					if (dialog != null)
						dialog.dismiss();
					Config.voiceLoadDone = true;
					// Sent by the spot-list path after fetching Config.vs; unlike code 4, it does
					// not choose a current spot.
					playView.setData(Config.vs);
					break;
				case COLLECT_SUC:
					MyToast.showToast(VoiceActivity.this, R.string.collect_suc);
					// progressDialog is assigned in collect() and dismissed here whatever the
					// request returned.
					if(progressDialog != null)
					{
						progressDialog.dismiss();
					}
					break;
				case COLLECT_FAIL:
					MyToast.showToast(VoiceActivity.this, R.string.collect_fail);
					if(progressDialog != null)
					{
						progressDialog.dismiss();
					}
					break;
				case COLLECT_ALERDY_COL:
					MyToast.showToast(VoiceActivity.this, R.string.collect_already_col);
					if(progressDialog != null)
					{
						progressDialog.dismiss();
					}
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This activity is its own login listener; onLoginSuccess runs collect().
		loginListener = this;
		setContentView(R.layout.voice);
		// The player is shared through Config; stop() releases it and sets the field to null.
		Config.player = new MediaPlayer();
		getHandler();
		init();
		
	}
	
	/**
	 * @param isShowDialog 是否需要进度条
	 */
	public void refreshData(final boolean isScenicEntry,boolean isShowDialog) {
		// Loads the picture first (code 1 with a bitmap, 0 without), then the text (2 or 3). With
		// isScenicEntry and a loaded scenicDetail, the text comes from it without a request.
		if (isShowDialog) {
			dialog = MyProgressDialog.GetDialog(this);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
		new Thread(new Runnable() {
			public void run() {
				hasNetConnection = GetNetworkInfo.getNetwork(VoiceActivity.this);
				try {
					// picSpotSave gets the network state and returns a file or null; an exception
					// is only logged.
					picFile = FileUtil.picSpotSave(hasNetConnection,
							Config.scenicName, Config.spotImageUrl,
							Config.spotName, "全部分景点");
					if (picFile != null)
						pcBmp = BitmapFactory.decodeFile(picFile
								.getAbsolutePath());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (pcBmp != null) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(0);
				}
				hasNetConnection = GetNetworkInfo.getNetwork(VoiceActivity.this);
				try {
					if(isScenicEntry && scenicDetail != null){
						strInfo = scenicDetail.getScMes();
					}else{
						strInfo = ParseGetRequest.getSpot(hasNetConnection, Config.spotId);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (strInfo != null) {
					handler.sendEmptyMessage(2);
				} else {
					handler.sendEmptyMessage(3);
				}
			}
		}).start();
	}

	protected void init() {
		imageView = (ImageView) findViewById(R.id.voicebg);
		infoTV = (TextView) findViewById(R.id.scenicinfo);
		titleTV = (TextView)findViewById(R.id.title);
		playView = (PlayView) findViewById(R.id.playbar);
		playView.setUpdateDataListener(this);
		//判断跳转入口（1）景区 （2）线路地图（3）景点列表
		entrance = getIntent().getStringExtra("entrance");
		
		// The worker fetches the detail (code 10 or 11), then the voice list with a scenic-level
		// Voice at index 0, and posts 4 even if the list step threw.
		if ("jingqu".equals(entrance)) {
			dialog = MyProgressDialog.GetDialog(this);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			titleTV.setText(StrUtil.setTitle(Config.scenicName));
			Config.voiceLoadDone = false;
			new Thread(new Runnable() {
				public void run() {
					try {
						hasNetConnection = GetNetworkInfo.getNetwork(VoiceActivity.this);
						scenicDetail = ParseGetRequest.getScenicDetail(hasNetConnection, Config.scenicId, !Config.isPiao);
					} catch (Exception e) {
						// Config.voiceLoadDone is set true when loading fails, as well as after the list is
						// delivered.
						Config.voiceLoadDone = true;
					}
					if(scenicDetail != null)
					{
						handler.sendEmptyMessage(10);
					}else
					{
						handler.sendEmptyMessage(11);
					}
					try {
						hasNetConnection = GetNetworkInfo.getNetwork(VoiceActivity.this);
						Config.vs = ParseGetRequest.getVoices(hasNetConnection,
								Config.scenicId);
						Voice voice = new Voice("0", Config.scenicName,
								Config.scenicImage);
						// If getVoices returns null, add throws and is caught, so code 4 still
						// runs and finds Config.vs null.
						Config.vs.add(0, voice);
					} catch (Exception e) {
						Config.voiceLoadDone = true;
					}
					handler.sendEmptyMessage(4);
				}					
			}).start();
		} else if ("lineMap".equals(entrance)) {
			// The route-map path only shows ConfigL's list; the picture and text come from
			// refreshData with no dialog.
			if(ConfigL.vs != null && ConfigL.vs.size()>0)
			{
				playView.setData(ConfigL.vs);
			}
			Config.voiceLoadDone = true;
			refreshData(false,false);
		} else {
			// The spot-list path reuses Config.vs when it is filled; otherwise a worker fetches it
			// and posts 44.
			if(Config.vs != null && Config.vs.size()>0)
			{
				playView.setData(Config.vs);
			}else
			{
				titleTV.setText(StrUtil.setTitle(Config.scenicName));
				Config.voiceLoadDone = false;
				new Thread(new Runnable() {
					public void run() {
						try {
							hasNetConnection = GetNetworkInfo.getNetwork(VoiceActivity.this);
							Config.vs = ParseGetRequest.getVoices(hasNetConnection,Config.scenicId);
							Voice voice = new Voice("0", Config.scenicName,Config.scenicImage);
							Config.vs.add(0, voice);
						} catch (Exception e) {
							Config.voiceLoadDone = true;
						}
						handler.sendEmptyMessage(44);
					}					
				}).start();
			}
			// Runs on the main thread right after any fetch thread starts, without waiting for it;
			// refreshData then loads the picture and text behind a dialog.
			Config.voiceLoadDone = true;
			refreshData(false,true);
		}
	}

	// 显示电子地图
	public void map(View v) {
		// Releases the player before opening the map screen.
		stop();
		intent = new Intent(this, StaticMapActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After the player is released, the shared audio URL and pause flag in Config are reset.
		stop();
		Config.spotAudioUrl = null;
		Config.isPauseDIY = false;
	}

	public void fanhui(View v) {
		finish();
	}

	public void change(boolean isScenicEntry) {
		// Reloads the picture and text for the spot now set in Config, with no dialog.
		refreshData(isScenicEntry,false);
	}

	private void stop() {
		// A second call finds the player null and only resets the flags.
		if (Config.player != null) {
			Config.player.release();
			Config.player = null;
		}
		Config.isStart = false;
		Config.isPause = false;
	}
	
	
	/**
	 * 收藏
	 * @param v
	 */
	public void addCollect(View v){
		// With no network a toast is shown and no login is started; otherwise denglu(true) runs
		// first.
		hasNetConnection = GetNetworkInfo.getNetwork(this);
		if(hasNetConnection)//有网络
		{
			denglu(true);
		}else
		{
			MyToast.showToast(this, R.string.neterror);
		}
	}

	@Override
	public void onLoginSuccess() {
		collect();
	}
	
	private void collect() {
		MobclickAgent.onEvent(this, "collect");
		boolean netConnection = GetNetworkInfo.getNetwork(this);
		if(netConnection)
		{
			progressDialog = MyProgressDialog.GetDialog(this);
			new Thread(new Runnable() {
				public void run() {
					// Request fields: cstId fixed at 1; user id from the login preferences, or 0
					// when absent; scenic name as content; image URL or empty; ctId 1 for ticket
					// areas, otherwise 2; scenic id or 0.
					String cstId = "1";
					String uidString ;
					if(Config.PREFERENCESLOGIN.read("userid")==null)
					{
						 uidString = "0";
					}else
					{
						 uidString = Config.PREFERENCESLOGIN.read("userid");
					}
					String content = Config.scenicName;
					String picUrl = Config.spotImageUrl==null?"":Config.spotImageUrl;
					String ctId = "2";
					if(Config.isPiao)// 景区是票务信息
						ctId = "1";
					String DetailId = Config.scenicId==null?"0":Config.scenicId;
					Data data;
					try {
						data = PostRequest.submitCollect(cstId,content,picUrl,ctId,DetailId,uidString);
						// Return code 0 means added, 2 already added, and any other value failed;
						// a Throwable posts code 0, which only resets the title.
						if("0".equals(data.getReturnNo()))//收藏成功
						{
							handler.sendEmptyMessage(COLLECT_SUC);
						}else if("2".equals(data.getReturnNo()))//该景区已经收藏
						{
							handler.sendEmptyMessage(COLLECT_ALERDY_COL);
						}else
						{
							handler.sendEmptyMessage(COLLECT_FAIL);
						}
					} catch (Throwable e) {
						handler.sendEmptyMessage(0);
					}
				}					
			}).start();
		}else
		{
			MyToast.showToast(this, R.string.netException);
			if(progressDialog != null)
			{
				progressDialog.dismiss();
			}
		}
	}
	

	/**
	 * Downloads a bitmap straight from the URL; only a success posts code 5, and a failure is
	 * logged with nothing changed on screen.
	 */
	private void getImageUri(final String imageUrl) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL url = new URL(imageUrl);
					bm = BitmapFactory.decodeStream(url.openStream());
				} catch (Exception e) {
					e.printStackTrace();
					bm = null;
				}
				if (bm != null) {
					handler.sendEmptyMessage(5);
				}
			}
		}).start();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the voice_play analytics event and reports the pause to MobclickAgent.
		MobclickAgent.onEventEnd(this, "voice_play");
		MobclickAgent.onPause(this) ;
	}
	
}
