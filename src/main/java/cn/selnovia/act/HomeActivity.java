/*
 * Home screen of the app: it starts an update check and a background fetch of theme items, then
 * shows those items in a looping gallery with three indicator dots. Results come back from worker
 * threads through two Handlers built on the main thread: handler for the update flow and
 * themeHandler for the gallery list. Tapping a gallery item copies its data into the static Config
 * fields and opens either a web page or the voice page. The other public methods are click targets
 * that open other screens, and the back key asks before leaving the app.
 */
package cn.selnovia.act;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.calnevel.global.Config;
import cn.calrevia.view.MyAlertDialog;
import cn.calrevia.view.MyGallery;
import cn.calrevia.view.MyProgressDialog;
import cn.calrevia.view.MyToast;
import cn.selnovia.R;
import cn.selnovia.act.jinqutechan.STeChanActivity;
import cn.selnovia.act.voice.ScenicDetailActivity;
import cn.selnovia.act.voice.StaticMapActivity;
import cn.selnovia.act.voice.VoiceActivity;
import cn.selnovia.adapter.HomeAdrAdapter;
import cn.selnovia.around.PeripheryActivity;
import cn.selnovia.centre.CentreActivity;
import cn.selnovia.domain.Theme;
import cn.selnovia.ticket.TicketIsActivity;
import cn.selnovia.util.DeviceTools;
import cn.selnovia.util.FileService;
import cn.selnovia.util.FileUtil;
import cn.selnovia.util.GetNetworkInfo;
import cn.selnovia.util.GetRequest;
import cn.selnovia.util.ParseGetRequest;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 应用程序首页
 */
public class HomeActivity extends Activity {
	
    public static final int HANDLER_SET_IMG = 3;
	/**栏目轮播图片数量*/
    protected static final int IMAGE_COUNT = 3;
    /**轮播图片指示点*/
    private ImageView[] mDots ;
    
    //网络连接标识
    private boolean netConnection;
    private Dialog updateDialog;
    /**
     * Pieces of the update text split on "|": index 0 ends with the version name and index 1 is
     * the download address.
     */
    private String[] webContent;
    private String loadPath;
    /**
     * Handles update messages 8, 10 and 11 on the main thread. getHandler creates it, and onCreate
     * calls getHandler before loadNewApk, so the worker thread never finds it null.
     */
    private Handler handler;
    /**
     * The loader thread in initData writes this list. themeHandler and the gallery click listener
     * read it on the main thread, and it stays null until the fetch returns.
     */
    private List<Theme> ls;
    
    private MyGallery gallery;
    private ProgressDialog progressDialog;
    private Dialog exitDialog;
    TextView hometitletv  ;
    
    /**
     * 此方法是为了给每一个dot设置一个选中和未选中的效果
     */
    private OnItemSelectedListener onItemSelectedListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                long id) {
        	
            // The gallery position is huge and keeps growing, so it is folded onto the three dots.
            // For example, the start index 1000000001 gives pos 2.
            int pos = position % IMAGE_COUNT;
            
            // The chosen dot is focused and its neighbours are reset. With pos 2, dot 3 lights up
            // and dot 2 is cleared.
            mDots[pos].setImageDrawable(getResources().getDrawable(R.drawable.ic_dot_focused));
            
            if (pos > 0) {
                mDots[pos - 1].setImageDrawable(getResources().getDrawable(R.drawable.ic_dot_normal));
            }
            
            if (pos < IMAGE_COUNT - 1) {
                mDots[pos + 1].setImageDrawable(getResources().getDrawable(R.drawable.ic_dot_normal));
            }
            
           // When moving forward onto pos 0, the last dot is the one still lit, so it is cleared
           // here.
           if(pos==0)
           {
        	   mDots[IMAGE_COUNT - 1].setImageDrawable(getResources().getDrawable(R.drawable.ic_dot_normal));
           }
           
        }
        
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    
	/**
	 * netConnection must be set before loadNewApk, which reads it. findViewById must run before
	 * initData, which uses gallery.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		
		netConnection = GetNetworkInfo.getNetwork(this);
  		getHandler();
  		// 更新版本
  		loadNewApk();
		
		findViewById();
		initData();
	}
	 /**
	  *初始化数据,为当前图片指示器做准备
	  * */
	private void initData() {
		
		  // Starting far from index 0 lets the user scroll backwards a long way before reaching
		  // the gallery's start.
		  gallery.setSelection(1000000001);
	      gallery.setOnItemSelectedListener(onItemSelectedListener);
	      gallery.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// Taps before the theme list arrives, or on an empty list, do nothing. This
					// also keeps the modulo below from dividing by zero.
					if(ls == null || ls.size() == 0)
						return;
					// Index by the list size, as the adapter does, so the item is the picture tapped.
					String spotId = ls.get(position % ls.size()).getSpotId();
					// Items with no spot, or with spot "0", are plain links opened in
					// WebViewActivity with the item's scenic name as title.
					if(spotId==null || "0".equals(spotId))
					{
	                   //链接识预览地址
						Intent intent = new Intent(HomeActivity.this,WebViewActivity.class);
						
						intent.putExtra("title", ls.get(position % ls.size()).getScenicName());
						intent.putExtra("webUrl", ls.get(position%ls.size()).getWebUrl());
						
						startActivity(intent);
						
						return ;
					}
					   
					// 语音预览界面
					
					Config.scenicName = ls.get(position % ls.size()).getScenicName();
					// These static fields carry the chosen spot to VoiceActivity, which is started
					// with no extras.
					Config.spotId = ls.get(position % ls.size()).getSpotId();
					Config.spotName = ls.get(position % ls.size()).getSpotName();
					Config.spotImageUrl = ls.get(position % ls.size()).getSpotImg();
					// The audio address uses the static scenicId, which this class never sets, and
					// the spot id just stored.
					Config.spotAudioUrl = "http://android.scenicapp.example/am/unCheckPlayer.aspx?scenicId="+Config.scenicId+"&spotId="+Config.spotId+"&voiceTypeId=1";
					Intent intent = new Intent(HomeActivity.this,VoiceActivity.class);
					
					
					startActivity(intent);
				}
	      });
	      
	      // themeHandler dismisses this dialog for every result code it handles.
	      progressDialog = MyProgressDialog.GetDialog(this);
	      
	      // The theme list is fetched off the main thread; results come back through themeHandler as 2
	      // for data, 3 for empty and 1 for failure.
	      new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					
					//获取APP首页轮播信息
					ls = ParseGetRequest.getThemeList("1");
					
					// A null list and an empty list both count as no data and send 3.
					if(ls != null && ls.size() > 0)
					{
						themeHandler.sendEmptyMessage(2);
					}
					else
					{
						themeHandler.sendEmptyMessage(3);
					}
					
				}
				catch(Throwable e)
				{
					e.printStackTrace();
					themeHandler.sendEmptyMessage(1);
				}
			}
		}).start();
	}
	private void findViewById() {
		 // The heading shows the scenic name already held in Config.
		 hometitletv = (TextView)findViewById(R.id.hometitletv);
		 hometitletv.setText(Config.scenicName);
		 gallery = (MyGallery) findViewById(R.id.gallery);
		 // The order must match the dot indexes in onItemSelectedListener: position % 3 values 0,
		 // 1 and 2 map to dot_1, dot_2 and dot_3.
		 mDots = new ImageView[]{(ImageView) findViewById(R.id.dot_1),(ImageView) findViewById(R.id.dot_2),(ImageView) findViewById(R.id.dot_3)};
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * 版本更新提示
	 */
	private void showUpdateDialog() {
		// Shown after loadNewApk finds a different version. loadPath must already be set when the
		// second button is pressed.
		updateDialog = MyAlertDialog.getOkAndCancelDialog(this,
				"软件版本更新，是否重新下载？", new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Sends 11, which only shows the network warning when there is no
						// connection.
						handler.sendEmptyMessage(11);
						updateDialog.dismiss();
					}
				}, new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The download runs off the main thread, and the result is reported as 10
						// to install or 15 otherwise.
						new Thread(new Runnable() {

							@Override
							public void run() {
								try {
									String pathName = FileService.apkSave(
											loadPath, "ScenicVoice.apk");
									updateDialog.dismiss();
									if (pathName != "") {
										handler.sendEmptyMessage(10);
									} else {
										handler.sendEmptyMessage(15);
									}
								} catch (Exception e) {
								}
							}
						}).start();
					}
				});
	}
	 /**
	  * Runs only with a network connection. Any error, such as text without a "|", is swallowed
	  * and no message is sent.
	  */
	 public void loadNewApk() {
			if(netConnection){
				new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								String webPath = "http://single.scenicapp.example/update/zhangjiajie.txt";
								InputStream inputStream = GetRequest.getInStream(webPath);
								String content = new String(FileService.readFile(inputStream));
								// For example, content "ver:1.2.3|apkpath" gives webContent[0]
								// "ver:1.2.3". Its last five characters, "1.2.3", are the new
								// version, and loadPath becomes "apkpath".
								webContent = content.split("\\|");
								// 下载地址
								loadPath = webContent[1];
								// 版本号
								String newVersion = webContent[0].substring(webContent[0].length() - 5);
								String localVersion = "" + HomeActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
								// Any difference from the installed version name, not only a
								// higher one, counts as new and sends 8.
								if (!localVersion.equals(newVersion)) {
									handler.sendEmptyMessage(8);
								} else {
									handler.sendEmptyMessage(11);
								}
							} catch (Throwable e) {
							}
						}
					}).start();
			}
		}
	 private void getHandler() {
			// Made on the main thread in onCreate, so handleMessage runs there and may show
			// dialogs and start activities.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {

					case 8:// 有新版本，提示更新
						showUpdateDialog();
						break;

					case 10: // 安装
						// Case 10 expects the downloaded archive at this path under
						// Config.SD_PATH.
						String apkPath = Config.SD_PATH + "/APK/ScenicVoice.apk";
						// The install screen opens only when the archive's signer set matches this
						// app's; otherwise nothing happens.
						if (hasSameSignatures(apkPath)) {
							Intent intent = new Intent("android.intent.action.VIEW");
							intent.setDataAndType(Uri.parse("file://" + apkPath),"application/vnd.android.package-archive");
							startActivity(intent);
						}
						break;

					case 11:
						if (!netConnection)
							Toast.makeText(HomeActivity.this, "提示\n对不起，网络异常或数据暂时不可用！", Toast.LENGTH_LONG).show();
					
						break;
					}
				}
			};
		}
	 
	/**
	 * Reads the signatures of the archive file and of the installed app. It returns true only when
	 * both are present, non-empty and equal as sets, and any exception gives false.
	 */
	private boolean hasSameSignatures(String apkPath) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0)
				return false;
			Signature[] own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			if (own == null || own.length == 0)
				return false;
			// Sets make the comparison ignore order and repeated entries.
			Set<Signature> ownSet = new HashSet<Signature>(Arrays.asList(own));
			Set<Signature> archiveSet = new HashSet<Signature>(Arrays.asList(archive.signatures));
			return ownSet.equals(archiveSet);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Empty click target, so a tap does nothing.
	 */
	public void scersh(View v)//搜索
	{
		
	}
	
	public void voice_detile(View v)
	{
		//语音导览
		Intent intent = new Intent(HomeActivity.this
				,ScenicDetailActivity.class);
		
		startActivity(intent);
	}
	
	public void voice(View v)
	{
		//全景导览
		Intent intent = new Intent(HomeActivity.this
				,StaticMapActivity.class);
		
		startActivity(intent);
		
	}
	
	public void around(View v)
	{
		//周边导览
		Intent intent = new Intent(HomeActivity.this
				,PeripheryActivity.class);
		
		startActivity(intent);
	}
	
	public void other(View v)
	{
		//更多
		Intent intent = new Intent(HomeActivity.this
				,CentreActivity.class);
		
		startActivity(intent);
	}
	
	public void senice_specialty(View view) {
		Intent intent = new Intent(HomeActivity.this, STeChanActivity.class);
		// The category id 16 and the title go to STeChanActivity as extras.
		intent.putExtra("cid", 16);
		intent.putExtra("title", "景区特产");
		startActivity(intent);
	}
	
	public void ticket(View v)
	{
		//电子票
		Intent intent = new Intent(HomeActivity.this
				,TicketIsActivity.class);
		
		startActivity(intent);
	}
	/**
	 * Handles the theme fetch results from initData, and each case first dismisses the progress
	 * dialog.
	 */
	private Handler themeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// The screen size in Config is refreshed on every result before the cases run.
			Config.deviceWidthHeight = DeviceTools.getDeviceInfo(HomeActivity.this);
			Config.deviceWidth = Config.deviceWidthHeight[0];
			Config.deviceHeight = Config.deviceWidthHeight[1];
			
			switch (msg.what) {
			case 1:// 网络异常
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				MyToast.showToast(HomeActivity.this, R.string.neterror);
				break;

			case 2:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				//设置适配器
				gallery.setAdapter(new HomeAdrAdapter(HomeActivity.this, ls));
				// setAdapter resets the selection, so the start index is set again here
				gallery.setSelection(1000000001);
				
				break;
			case 3:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				//显示默认的图片
				gallery.setAdapter(new HomeAdrAdapter(HomeActivity.this, null));
				// Uses the same start index as initData, so the dots start at pos 2.
				gallery.setSelection(1000000001);
				MyToast.showToast(HomeActivity.this, R.string.responseNodata);
				break;
			}
		};
	};
    /**
     * Back is consumed and turned into the exit prompt; other keys get the default handling.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean ret=false;
	    if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			getKeyDialog();
			ret=true;
		}else{
			ret=super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	/**
	 * The first button only closes the prompt. The second deletes the temp folder under
	 * Config.mobilePath and then leaves the app.
	 */
	private void getKeyDialog(){	
		exitDialog = MyAlertDialog.getOkAndCancelDialog(this,"确定退出应用？",new OnClickListener() {

			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
			}
		}, new OnClickListener() {

			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
				FileUtil.delFolder(Config.mobilePath+"/temp");
				// Above API level 7 the home screen is brought up and the process is ended. On
				// older systems the package is restarted through ActivityManager instead.
				if (android.os.Build.VERSION.SDK_INT > 7) {
					Intent startMain = new Intent(Intent.ACTION_MAIN);
					startMain.addCategory(Intent.CATEGORY_HOME);
					startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(startMain);
					System.exit(0);
				} else {// android2.1
					ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
					am.restartPackage(getPackageName());
				}
			}
		});
	}
	@Override
    protected void onPause() {
		super.onPause();
	}
}
