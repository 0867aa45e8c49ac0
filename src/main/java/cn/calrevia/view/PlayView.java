/*
 * Drives a custom control bar for spot narrations: a play/pause button, previous and next buttons,
 * a popup list of spots, a seek bar and time labels. Playback state lives in static Config fields,
 * which the click handlers read and write: the shared MediaPlayer, the current spot's id, name and
 * url, and the isStart, isPause, isPauseDIY and isComplete flags. Loading a spot runs on a
 * single-thread executor that resets the shared player, prepares and starts it, then schedules a
 * one-second TimerTask. View changes from those threads go through a Handler by message code.
 * setData must be called before previous, next or the list can move through spots, and the player
 * listeners stop the timer and reset the display on error or completion.
 */
package cn.calrevia.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.calnevel.global.Config;
import cn.selnovia.R;
import cn.selnovia.adapter.ListAdapter;
import cn.selnovia.domain.Voice;
import cn.selnovia.interfaces.UpdateDataListener;
import cn.selnovia.util.DensityUtil;
import cn.selnovia.util.MediaPlayerUtil;
import cn.selnovia.util.SimpleCrypto;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlayView extends ViewGroup implements android.view.View.OnClickListener{
		/** 播放 主控制 **/
		private ImageButton controlBtn;
		/** 上一曲 **/
		private ImageButton previousBtn;
		/** 下一曲 **/
		private ImageButton nextBtn;
		/** 弹出列表 **/
		private ImageButton listBtn;
		/** 弹出列表窗口 **/
		private PopupWindow popupWindow;
		/** 弹出列表是否已弹出 ？ **/
		private boolean hasPopup;
	   /**		TAG  Value: "PlayView"  **/
	   private String TAG = "PlayView";
	    /**  进度条  **/
		private SeekBar seekbar;
	    /**  当前播放时间  **/
		private TextView currentTimeTV;
		/**  剩余播放时间  **/
		private TextView remainTimeTV;
		/**  播放景点名字  **/
		private TextView nameTV;
		/**  声音文件的总时长/毫秒  **/
		private int maxProgress;
		/**  播放进度  **/
		private int progress;
		/**  上下文 **/
		private Context context;
		/**  本地声音文件  **/
		private File audioFile;
		/**  是否在拖动进度条  **/
	    private boolean isChanging;
		/**  定时器任务  **/
	    private TimerTask mTimerTask;
	    /**  定时器  **/
	    private Timer mTimer;
	    /**  加载播放的线程：一次只加载一个，按点击的先后  **/
	    private ExecutorService playExecutor = Executors.newSingleThreadExecutor();
	    /**  进度条拖动监听器 **/
	    private SeekBarChangeEvent seekbarChange;
	    /**  播放错误 监听器  **/
		private MediaPlayer.OnErrorListener myError;
		/**  播放完成 监听器  **/
		private MyOnCompleListener myComplete;
		/**  任务 启动  **/
		private boolean taskflag;
		/**  景区语音列表 **/
		private List<Voice> voices ;
		/**  定位播放哪一个景区语音 **/
		private int currentIndex;
		/**  data 数据 改变监听器  **/
		private UpdateDataListener updateDataListener;
		/**  加载音频 转圈对话框  **/
		private ProgressDialog playDialog;
		/**  上一曲到达列表第一条时为 true，下一曲时为 false **/
		boolean atFirst = false;
		/**
		 * 定义handler
		 */
		private Handler handler;

		/**
		 * Each constructor saves the context before initView, because initView inflates the layout
		 * with it.
		 */
		public PlayView(Context context) {
			super(context);
			this.context = context;
			initView();
		}

		public PlayView(Context context, AttributeSet attrs) {
			super(context, attrs);
			this.context = context;
			initView();
		}

		public PlayView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			this.context = context;
			initView();
		}

		/**
		 * 返回数据改变监听器
		 * @return
		 */
		public UpdateDataListener getUpdateDataListener() {
			return updateDataListener;
		}
		/**
		 * 设置数据改变监听器
		 * @param updateDataListener
		 */
		public void setUpdateDataListener(UpdateDataListener updateDataListener) {
			this.updateDataListener = updateDataListener;
		}
		
		/**
		 * 封装处理进度条和加载对话框的handler
		 */
		private void initHandler(){
			// A Handler built without a looper argument binds to the looper of the thread running
			// initView, normally the UI thread. The executor and timer threads therefore post
			// codes here: 14 refreshes progress, 110 shows the loading dialog, 111 hides it, and
			// 112 shows the playing image on the control button.
			handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					
					switch(msg.what){
					case 14:
						try{
							// Position and duration are both in milliseconds, and the remaining
							// time is their difference. For example, a 180000 ms track at 45000 ms
							// shows 135000 ms remaining, formatted by MediaPlayerUtil.toTime.
							progress = Config.player.getCurrentPosition();	
							seekbar.setProgress(progress);
							currentTimeTV.setText(MediaPlayerUtil.toTime(progress));
							remainTimeTV.setText(" / "+MediaPlayerUtil.toTime(maxProgress - progress));
						}catch(Exception e){
							Log.d(TAG, "设置语音进度出错");
							// If the position cannot be read or shown, the current task is
							// cancelled, so no more progress messages arrive until a load or
							// play() schedules a new task.
							if(mTimerTask != null){
								mTimerTask.cancel();
							}
						}
						break;
					case 110:
						// A new dialog is made for every load, and code 111 dismisses whichever
						// dialog playDialog refers to last.
						playDialog = new ProgressDialog(context);
						playDialog.setMessage("加载音频中......");//设置文字
						playDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置为转圆形的对话框
						playDialog.show();
						break;
					case 111:
						if(playDialog != null){
							playDialog.dismiss();
						}
						break;
					case 112:
						controlBtn.setBackgroundResource(R.drawable.voice_palystop);
						break;
					}
				}
			};
		}
		
		/**
		 *设置数据
		 * @param ps
		 */
		public void setData(List<Voice> ps){
			// Clearing isStart makes the next control-button click load Config.spotAudioUrl
			// through play(String) instead of pausing or resuming a previous spot's player.
			voices = ps;
			nameTV.setText(Config.spotName);
			Config.isStart = false;
			
			initPosition();
		}
		
		/**
		 * 定位景区语音的位置
		 */
		private void initPosition(){
			// currentIndex becomes the index of the first voice whose spot id equals
			// Config.spotId. For example, ids [a, b, c] with Config.spotId b give 1; with no match
			// the index keeps its previous value, which is 0 for a new view.
			if(voices != null && voices.size() >0){
				for(int i = 0;i<voices.size();i++){
					if(Config.spotId.equals(voices.get(i).getSpotId())){
						currentIndex = i;
						break;
					}
				}
			}
		}
		
		/**
		 * 增加组件视图
		 */
		private void initView(){
			// seekbarChange must exist before setOnSeekBarChangeListener below, and the handler
			// must exist before any play call posts to it.
			initHandler();
			   myError = new MyOnErrorListener();
			   myComplete = new MyOnCompleListener();
			   mTimer = new Timer();
			   seekbarChange = new SeekBarChangeEvent();
			   
			   /* 加载内容 */
				LayoutInflater inflater = LayoutInflater.from(context);
				View v = inflater.inflate(R.layout.play_control, null);
				controlBtn = (ImageButton)v.findViewById(R.id.controlbtn);
				seekbar = (SeekBar)v.findViewById(R.id.seekbar);
				previousBtn = (ImageButton)v.findViewById(R.id.play_control_previous);
				nextBtn = (ImageButton)v.findViewById(R.id.play_control_next);
				listBtn = (ImageButton)v.findViewById(R.id.play_control_list);
				remainTimeTV = (TextView)v.findViewById(R.id.remaintime);
				currentTimeTV = (TextView)v.findViewById(R.id.currenttime);
				nameTV = (TextView)v.findViewById(R.id.name);
				controlBtn.setOnClickListener(this);
				previousBtn.setOnClickListener(this);
				nextBtn.setOnClickListener(this);
				listBtn.setOnClickListener(this);
				nameTV.setOnClickListener(this);
				seekbar.setOnSeekBarChangeListener(seekbarChange);
				addView(v);
		}

		/**
		 * 布局
		 */
		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			// Index 0 is the control layout added in initView, the only child, and it is placed at
			// its measured size.
			View childView = getChildAt(0);
			
			int childHeight = childView.getMeasuredHeight();
			int childWidth = childView.getMeasuredWidth();

			childView.layout(l, 0, childWidth, childHeight);
		}
		
		/***
		 * 点击监听
		 */
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.controlbtn://播放按钮点击事件  开始 暂停播放
				// The control button steps through the Config flags. If not started, it loads the
				// current url. If playing, it pauses and marks the pause as the user's via
				// isPauseDIY. If paused before the end, it resumes. If paused after completion, it
				// starts the player again with play().
				if(!Config.isStart){
					play(Config.spotAudioUrl);
				}else{
					if(!Config.isPause){
						pause();
						Config.isPauseDIY = true;
					}else{
						if(Config.isPause && !Config.isComplete){
							resume();
							Config.isPauseDIY = false;
						}else{
							play();
						}
					}
				}
				break;
			case R.id.play_control_previous://上一曲
				// Until setData supplies a list there is nothing to step through, so only a toast
				// is shown.
				if(voices == null){
					MyToast.showToast(context, "暂无相关信息");
					return;
				}
				// Moving back needs an index above 0; at index 0 only a toast is shown and nothing
				// plays.
				if(currentIndex>0){
					if(voices == null || voices.size() == 0){
						if(Config.voiceLoadDone){
							MyToast.showToast(context, "暂无相关信息");
						}else{
							MyToast.showToast(context, "我们正在努力加载中!");
						}
						return;
					}
					currentIndex--;
					// atFirst becomes true once the first entry is reached and stays true until
					// next is pressed, which resets it to false.
					if(currentIndex == 0)
						atFirst = true;
					 // Config fields are updated whether or not a listener is set, so the url and
					 // file name below are built from the new spot's id and name.
					 Config.spotId = voices.get(currentIndex).getSpotId();	
					 Config.spotImageUrl = voices.get(currentIndex).getImageUrl();
					 Config.spotName = voices.get(currentIndex).getSpotName();
					if(updateDataListener != null){
						updateDataListener.change(atFirst);
					}
					nameTV.setText(voices.get(currentIndex).getSpotName());
					// The url is built from the scenic and spot ids. It is replaced by a local
					// file path when that file exists under the scenic area's audio folder; the
					// file name is the spot name encrypted by SimpleCrypto and turned into a hex
					// string.
					Config.spotAudioUrl = "http://android.tour-audio.example/am/unCheckPlayer.aspx?scenicId="+Config.scenicId+"&spotId="+Config.spotId+"&voiceTypeId=1";
					String name = SimpleCrypto.parseByte2HexStr(SimpleCrypto.encrypt(Config.spotName, "0"));
					audioFile = new File(Config.SD_PATH+"/Audio/"+Config.scenicName+"_"+Config.scenicId+"/全部分景点/"+name);
					if(audioFile.exists()){
						Config.spotAudioUrl = audioFile.getAbsolutePath();
					}
					// play2 loads on the executor, so this returns before the audio is ready.
					play2(Config.spotAudioUrl);
				}else{
					MyToast.showToast(context, "已经到了列表的第一条景点语音");
				}
				break;
			case R.id.play_control_next://下一曲
				if(voices == null){
					MyToast.showToast(context, "暂无相关信息");
					return;
				}
				// Moving forward needs a later entry. For example, with 5 voices index 3 moves to
				// 4, while index 4 shows the last-entry toast.
				if(currentIndex < voices.size()-1){
					if(voices == null || voices.size() == 0){
						if(Config.voiceLoadDone){
							MyToast.showToast(context, "暂无相关信息");
						}else{
							MyToast.showToast(context, "我们正在努力加载中!");
						}
						return;
					}
					currentIndex++;
					// Moving forward leaves the first entry, so atFirst is cleared before the
					// listener is told.
					atFirst = false;
					 Config.spotId = voices.get(currentIndex).getSpotId();	
					 Config.spotImageUrl = voices.get(currentIndex).getImageUrl();
					 Config.spotName = voices.get(currentIndex).getSpotName();
					if(updateDataListener != null){
						updateDataListener.change(atFirst);
					}
					nameTV.setText(voices.get(currentIndex).getSpotName());
					Config.spotAudioUrl = "http://android.tour-audio.example/am/unCheckPlayer.aspx?scenicId="+Config.scenicId+"&spotId="+Config.spotId+"&voiceTypeId=1";
					String name = SimpleCrypto.parseByte2HexStr(SimpleCrypto.encrypt(Config.spotName, "0"));
					File file = new File(Config.SD_PATH+"/Audio/"+Config.scenicName+"_"+Config.scenicId+"/全部分景点/"+name);
					if(file.exists()){
						Config.spotAudioUrl = file.getAbsolutePath();
					}
					play2(Config.spotAudioUrl);	
					
				}else{
					MyToast.showToast(context,"已经到了列表的最后一条景点语音");
				}
				break;
			
			case R.id.play_control_list://显示播放列表
				// hasPopup flips on each click of the list button. One click builds and shows a
				// new PopupWindow; the next dismisses it if it is still showing.
				if(!hasPopup) {
					if(voices == null || voices.size() == 0){
						if(Config.voiceLoadDone){
							MyToast.showToast(context, "暂无相关信息");
						}else{
							MyToast.showToast(context, "我们正在努力加载中!");
						}
						return;
					}
					
					LayoutInflater inflater = LayoutInflater.from(context);
		    		View popupView = inflater.inflate(R.layout.list_popup_window, null); 
		    		
		    		ListView lv = (ListView)popupView.findViewById(R.id.list_lv);
		    		// The adapter wraps the same voices list this view indexes, so a row position
		    		// is used directly as currentIndex.
		    		ListAdapter	adapter = new ListAdapter(getContext(), voices);
		    		lv.setAdapter(adapter);
		    		
		    		AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// Choosing a row updates the index and Config, tells the listener if one
							// is set, then plays the chosen spot the same way as previous and next.
							Config.spotId = voices.get(position).getSpotId();
							Config.spotImageUrl = voices.get(position).getImageUrl();
							currentIndex = position;
							Config.spotName = voices.get(position).getSpotName();
							if(updateDataListener != null){
								updateDataListener.change(false);
							}
							nameTV.setText(voices.get(position).getSpotName());
							Config.spotAudioUrl = "http://android.tour-audio.example/am/unCheckPlayer.aspx?scenicId="+Config.scenicId+"&spotId="+Config.spotId+"&voiceTypeId=1";
							String name = SimpleCrypto.parseByte2HexStr(SimpleCrypto.encrypt(Config.spotName, "0"));
							File file = new File(Config.SD_PATH+"/Audio/"+Config.scenicName+"_"+Config.scenicId+"/全部分景点/"+name);
							if(file.exists()){
								Config.spotAudioUrl = file.getAbsolutePath();
							}
							play2(Config.spotAudioUrl);	
						}
					};
					lv.setOnItemClickListener(itemListener);
					
		    		LinearLayout ll = (LinearLayout) popupView.findViewById(R.id.ll_popup_window);
		    		Animation animation = AnimationUtils.loadAnimation(context, R.anim.popup_enter2);
		    		ll.setAnimation(animation);
		    		ll.startAnimation(animation);
					
					// The width is 167 dp. The height is one 40 dp slot per voice plus one extra
					// slot, capped at five slots: 3 voices give 160 dp, and 4 or more give 200 dp,
					// with each part converted to pixels by DensityUtil.
					popupWindow=new PopupWindow(popupView, DensityUtil.dip2px(context, 167),
							voices.size()>4?
							DensityUtil.dip2px(context, 40)*5:voices.size()*DensityUtil.dip2px(context, 40)+DensityUtil.dip2px(context, 40));
				       /*设置popupwindow背景，focusable才生效*/      
				       Drawable dw = getResources().getDrawable(R.drawable.transparent);
						
						//背景
				       popupWindow.setBackgroundDrawable(dw);
				       //弹框以外区域不可触摸
				       popupWindow.setOutsideTouchable(false);
				       /*设置focusable为true,popupwindow中的键盘事件才会被popupwindow自己消耗*/
				       popupWindow.setFocusable(true);
				       int [] location= new int[2];
				       listBtn.getLocationInWindow(location);
				       //放在右下角 
				       popupWindow.showAsDropDown(listBtn, DensityUtil.dip2px(context, 167), 0);
					
				    hasPopup = true;
				}else {
					if(popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					hasPopup = false;
				}
				break;
			}
			
		}
	/**
	 * 播放
	 * @param url
	 */

	private void play2(final String url){
		// Because this runs on playExecutor, queued loads run in click order, and each later one
		// resets the player that an earlier one started.
		playExecutor.execute(new Runnable() {
			public void run() {
				handler.sendEmptyMessage(110);
				if(Config.player == null){
					Config.player = new MediaPlayer();
				}else{
					// Reusing the shared player requires reset() first, because setDataSource is
					// only accepted from the idle state; play(String) does the same.
					Config.player.reset();
				}
				setPlayerListener();
				try{
					// Spot id "0" plays the bundled raw resource through an android.resource URI
					// instead of the given url.
					if("0".equals(Config.spotId)){
						Config.player.setDataSource( context,Uri.parse( "android.resource://cn.selnovia/" + R.raw.jianjie ) );
					}else{
						Config.player.setDataSource(url);
					}
					// prepare() blocks until the source is ready, which is why the whole sequence
					// runs on playExecutor's thread, one load after another in the order asked,
					// while messages 110 and 111 show and hide the loading dialog on the
					// handler's thread.
					Config.player.prepare();
					// getDuration becomes the seek bar's maximum, so bar progress and player
					// position share one unit, milliseconds.
					maxProgress = Config.player.getDuration();
					seekbar.setMax(maxProgress);
					if(mTimerTask != null){
						mTimerTask.cancel();
					}
					mTimerTask = new TimerTask() {
						@Override
						public void run() {
							// The post is skipped while the user drags the bar and after
							// completion or error clears taskflag.
							if(!isChanging && taskflag){
								handler.sendEmptyMessage(14);
							}
						}
					};
					taskflag = true;
					// The previous spot's task is cancelled above, so one task posts message 14
					// once a second while taskflag is set and no drag is in progress.
					mTimer.schedule(mTimerTask, 0, 1000);
					// The Config flags and messages 111 and 112 follow only a successful start. An
					// exception from setDataSource, prepare or start goes to the catch, which only
					// hides the dialog and leaves the flags as they were.
					Config.player.start();
					Config.isStart = true;
					Config.isPause = false;
					Config.isPauseDIY = false;
					Config.isComplete = false;
					handler.sendEmptyMessage(111);
					handler.sendEmptyMessage(112);
				}catch(Exception e){
					e.printStackTrace();
					handler.sendEmptyMessage(111);
				}
			}
		});
	}
		

	/**
	 * 播放
	 * @param url
	 */
	public void play(final String url){	
		// Runs the same load sequence as play2, but is public. The control button calls it for the
		// first play after setData.
		playExecutor.execute(new Runnable() {
			public void run() {
				handler.sendEmptyMessage(110);
				if(Config.player == null){
					Config.player = new MediaPlayer();
				}else{
					Config.player.reset();
				}
				setPlayerListener();
				try{
					if("0".equals(Config.spotId)){
						Config.player.setDataSource( context,Uri.parse( "android.resource://cn.selnovia/" + R.raw.jianjie ) );
					}else{
						Config.player.setDataSource(url);
					}
					Config.player.prepare();
					maxProgress = Config.player.getDuration();
					seekbar.setMax(maxProgress);
					if(mTimerTask != null){
						mTimerTask.cancel();
					}
					mTimerTask = new TimerTask() {
						@Override
						public void run() {
							if(!isChanging && taskflag){
								handler.sendEmptyMessage(14);
							}
						}
					};
					taskflag = true;
					mTimer.schedule(mTimerTask, 0, 1000);
					Config.player.start();
					Config.isStart = true;
					Config.isPause = false;
					Config.isPauseDIY = false;
					Config.isComplete = false;
					handler.sendEmptyMessage(111);
					handler.sendEmptyMessage(112);
				}catch(Exception e){
					e.printStackTrace();
					handler.sendEmptyMessage(111);
				}
			}
		});
	}
	   
	  /**
	   * 开始播放
	   */
	   public void play(){
		   // Starts the shared player again without loading a source, so Config.player must
		   // already be prepared. After completion, MediaPlayer.start plays from the beginning,
		   // and seekbar's maximum reuses maxProgress from the last load.
		   setPlayerListener();
			try{
				seekbar.setMax(maxProgress);						
				Config.player.start();
				Config.isPause = false;
				Config.isPauseDIY = false;
				Config.isComplete = false;
				controlBtn.setBackgroundResource(R.drawable.voice_palystop);
				mTimerTask = new TimerTask() {
					@Override
					public void run() {
						if(!isChanging && taskflag){
							handler.sendEmptyMessage(14);
						}
					}
				};
				taskflag = true;
				mTimer.schedule(mTimerTask, 0, 1000);
			}catch(Exception e){
				e.printStackTrace();
			}
	   }
	   
	/**
	 * 暂停播放
	 */
	   private void pause(){
			// Pauses only an existing player that is not already paused, so a repeated call
			// changes nothing.
			if(!Config.isPause && Config.player != null){
				Config.player.pause();
				Config.isPause = true;
				controlBtn.setBackgroundResource(R.drawable.voice_palystar);
			}
		}
		
	 /**
	  * 继续播放
	  */
		private void resume(){
			// Continues from the paused position. The timer task keeps posting through the pause,
			// so the bar shows the same position until playback moves.
			if(Config.isPause && Config.player != null){
				Config.player.start();
				Config.isPause = false;
				controlBtn.setBackgroundResource(R.drawable.voice_palystop);
			}
		}
		
	  /**
	   * 设置 播放/ 加载 错误监听  播放 完成监听
	   */
		private void setPlayerListener(){
			// Both listeners are attached again on every load, because a load may have just
			// created a MediaPlayer and onError replaces the player with a new one.
			Config.player.setOnErrorListener(myError);
			Config.player.setOnCompletionListener(myComplete);
		}
		
		/**
		 * 视图移除（所在界面关闭）时停止定时器和加载线程
		 */
		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			// A cancelled Timer rejects further schedule calls and a shut-down executor rejects
			// further execute calls, so after detaching this view cannot load or track audio.
			mTimer.cancel();
			playExecutor.shutdown();
		}

		/**
		 * 测量
		 */
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The view takes the full size given by the specs and measures its child with the same
			// specs.
			int wl = MeasureSpec.getSize(widthMeasureSpec);
			int hl = MeasureSpec.getSize(heightMeasureSpec);
			
			measureChildren(widthMeasureSpec, heightMeasureSpec);
			setMeasuredDimension(wl, hl);
		}
		
		/**
		 * 进度条拖动监听
		 */
		private final class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
			}
			public void onStartTrackingTouch(SeekBar bar) {
				// While isChanging is set, the timer task posts no progress, so the thumb is not
				// pulled back during a drag.
				isChanging = true;
			}
			public void onStopTrackingTouch(SeekBar bar) {
				if(Config.player != null){
					// The seek happens only on release. The bar's value serves as milliseconds
					// because its maximum is the track duration.
					Config.player.seekTo(bar.getProgress());
				}else{
					Log.d(TAG, "Config.player 为  null");
				}
				isChanging = false;
			}
		}
		
		/**
		 * 播放错误监听 
		 */
		private final class MyOnErrorListener implements MediaPlayer.OnErrorListener {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// On error the timer task stops, the shared player is released and replaced with a
				// new idle one, and the display is reset to zero.
				MyToast.showToast(context, R.string.neterror);
				taskflag = false;
				if(mTimerTask != null){
					mTimerTask.cancel();
					mTimerTask = null;
				}
				if(Config.player != null){
					Config.player.release();
					Config.player = new MediaPlayer();
				}
				//播放按钮显示停止状态
				controlBtn.setBackgroundResource(R.drawable.voice_palystar);
				currentTimeTV.setText(MediaPlayerUtil.toTime(0));
				remainTimeTV.setText(" / "+MediaPlayerUtil.toTime(0));
				seekbar.setProgress(0);
				// Returning false tells MediaPlayer the error was not handled, so it also calls
				// the completion listener. There mTimerTask is already null, so only the Config
				// flags change.
				return false;
			}
		}
		
		/**
		 * 播放完毕监听 
		 */
		private final class MyOnCompleListener implements MediaPlayer.OnCompletionListener {
			public void onCompletion(MediaPlayer mp) {
				// Completion marks the track finished and paused, so the next control-button click
				// goes to play(). The display is reset only when a timer task was still active.
				Config.isComplete = true;
				Config.isPause = true;
				Config.isPauseDIY = true;
				taskflag = false;
				if(mTimerTask != null){
					mTimerTask.cancel();
					mTimerTask = null;
					//播放按钮显示停止状态
					controlBtn.setBackgroundResource(R.drawable.voice_palystar);
					currentTimeTV.setText(MediaPlayerUtil.toTime(0));
					remainTimeTV.setText(" / "+MediaPlayerUtil.toTime(0));
					seekbar.setProgress(0);
				}
			}
		}
}
