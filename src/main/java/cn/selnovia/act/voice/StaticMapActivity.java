/*
 * Shows the static guide map for the scenic area in Config.scenicId. Each onStart resets the
 * shared ConfigM.lists and Config.vs, loads the marker bitmaps once, and starts a thread that
 * obtains and decodes the base image. Loading runs in two stages through the handler. Message 0,
 * sent after a good base image, starts a second thread for the point list; message 1 then draws
 * both into StaticMapView, and message 3 reports failure. The point thread filters points into
 * ConfigM.lists and rebuilds Config.vs, which other screens read.
 */
package cn.selnovia.act.voice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.calnevel.global.Config;
import cn.calnevel.global.ConfigM;
import cn.calrevia.view.MyToast;
import cn.calrevia.view.StaticMapView;
import cn.selnovia.R;
import cn.selnovia.domain.MPoint;
import cn.selnovia.domain.Voice;
import cn.selnovia.interfaces.LoginSuccessListener;
import cn.selnovia.util.FileUtil;
import cn.selnovia.util.GetNetworkInfo;
import cn.selnovia.util.ParseGetRequest;
import cn.selnovia.util.StrUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StaticMapActivity extends Activity implements
		LoginSuccessListener {
	public static final int HANDLER_SHOW_BASE_MAP = 0;
	public static final int HANDLER_SHOW_POS_LIST = 1;
	/**
	 * Sent by filterList, but the handler treats it as the default case.
	 */
	private static final int UPDATE_DOWNLOAD_STATUS = 2;
	private static final int HANDLER_NO_MAP = 3;
	private StaticMapView mapView;
	private ProgressDialog initDialog;
	/**
	 * Raw server list; ConfigM.lists holds the filtered copy that is drawn.
	 */
	private List<MPoint> mapPoints;
	/**
	 * Decoded base image, recycled in onDestroy.
	 */
	private Bitmap mapBK_base = null;
	private boolean isDownload = false;
	/**
	 * Message 0 starts the point-list fetch, 1 dismisses the dialog and draws the map, 3 dismisses
	 * it when the map could not be had.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A load that ends after onDestroy has no screen left to draw on.
			if (mapView == null)
				return;
			switch (msg.what) {
			case HANDLER_SHOW_BASE_MAP:
				doNetGetPosListData();// 开始线程获得标签点数据
				break;
			case HANDLER_SHOW_POS_LIST:
				initDialog.dismiss();
				showMapView();// 标签点获取完成后，显示地图
				break;
			case HANDLER_NO_MAP:
				initDialog.dismiss();
				MyToast.showToast(StaticMapActivity.this, R.string.neterror);
				break;
			default:
				break;
			}
		}
	};
	private String icscenic;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.static_map);
		mapView = (StaticMapView) findViewById(R.id.staticMapFL);
	}

	@Override
	protected void onStart() {
		// Runs on every onStart, so returning to this screen reloads the map and resets the shared
		// lists.
		initData();
		super.onStart();
	}

	private void initData() {
		TextView titleTV = (TextView) findViewById(R.id.title);
		titleTV.setText(StrUtil.setTitle(Config.scenicName));
		// 静态数据会在类之间传递，所以这里要刷新一下
		ConfigM.lists = new ArrayList<MPoint>();
		Config.vs = new ArrayList<Voice>();

		readRes();

		doNetGetData(); // 先获得地图背景图
	}

	/*
	 * 根据标签点信息，初始化相关语音介绍vs信息
	 */
	protected void getVs() {
		// Only categories "43" and "57" get a Voice entry, the same two that filterList keeps.
		Config.vs.clear();
		for (MPoint m : ConfigM.lists) {
			if ("43".equals(m.getCategoryId())
					|| "57".equals(m.getCategoryId())) {
				Config.vs.add(new Voice(m.getSpId(), m.getSpName(),
						m.getImageUrl()));
			}
		}
	}

	private void doNetGetData() {
		initDialog = new ProgressDialog(this);
		initDialog.setMessage("数据加载中......");
		initDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		initDialog.show();

		new Thread(new Runnable() {
			@Override
			public void run() {
				getPicture();
			}
		}).start();
	}

	// 开启线程获取标签点数据
	private void doNetGetPosListData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				getPosListData();
			}
		}).start();
	}

	/**
	 * Runs on a worker thread. An exception leaves mapPoints unchanged (null the first time), and
	 * message 1 is still sent, so the map draws whatever ConfigM.lists holds, possibly nothing.
	 */
	protected void getPosListData() {

		// 获得地图标签信息
		boolean hasNetConnection = GetNetworkInfo.getNetwork(this);
		try {
			mapPoints = ParseGetRequest.getLBSXML(hasNetConnection,
					Config.scenicId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mapPoints != null && mapPoints.size() > 0) {
			filterList();
		}
		handler.sendEmptyMessage(StaticMapActivity.HANDLER_SHOW_POS_LIST);
	}

	/**
	 * 获取景区底图
	 */
	public void getPicture() {
		System.gc();

		File mapFile = null;
		try {
			boolean hasNetConnection = GetNetworkInfo.getNetwork(this);
			// A null file, an undecodable image or an exception leaves mapBK_base null and leads
			// to message 3. A file that fails to decode or throws is deleted so it is not read
			// again.
			mapFile = FileUtil.save(hasNetConnection, Config.scenicId);
			if (mapFile != null) {
				// 图片已保存，读取
				mapFile.getAbsolutePath();
				InputStream in = new BufferedInputStream(
						new FileInputStream(mapFile));
				mapBK_base = BitmapFactory.decodeStream(in);
				in.close();
				if (mapBK_base == null) {
					mapFile.delete();
				}
			}
		}
		catch (Exception e) {
			if (mapFile != null) {
				mapFile.delete();
			}

		}

		// 底图加载成功后再获取标签点
		if (mapBK_base != null) {
			handler.sendEmptyMessage(StaticMapActivity.HANDLER_SHOW_BASE_MAP);

		} else {
			handler.sendEmptyMessage(HANDLER_NO_MAP);
		}
	}

	// 过滤点
	private void filterList() {
		// Scale is fixed at 1.0, so coordinates pass through unchanged; a point at (120, 0) is
		// dropped because its y is 0.
		ConfigM.scale = 1.0f;
		ConfigM.lists.clear();
		for (MPoint point : mapPoints) {
			float xpos = point.getxCoord() * ConfigM.scale;
			float ypos = point.getyCoord() * ConfigM.scale;

			// 排除的点
			if (xpos == 0 || ypos == 0)
				continue;
			String catId = point.getCategoryId(); // 点的类型ID
			// Points are kept only when the saved "icon_scenic" preference reads "true"; otherwise
			// ConfigM.lists ends empty and no markers are drawn.
			if ("true".equals(icscenic)) {
				if ("43".equals(catId) || "57".equals(catId)) {
					String spId = point.getSpId();
					String spName = point.getSpName();
					String imgUrl = point.getImageUrl();
					String title = point.getTitle();
					String categoryId = point.getCategoryId();
					String mid = point.getMoreContentId();

					float xx = xpos;
					float yy = ypos;
					// Keeps the original position as xx,yy plus a second pair shifted left by
					// ConfigM.disa. For example, x 120 with disa 20 gives 100.
					xpos = xx - ConfigM.disa;
					ypos = yy;
					ConfigM.lists.add(new MPoint(mid, spId, spName, imgUrl, xx,
							yy, xpos, ypos, title, categoryId));
				}
			}
		}
		// 标签点信息读取完成
		handler.sendEmptyMessage(UPDATE_DOWNLOAD_STATUS);
		// Runs after ConfigM.lists is filled, since the voice list is built from it.
		getVs(); // 准备vs
	}

	protected void showMapView() {

		// An empty list still draws the base image, with an empty marker array; exceptions during
		// the copy or initData are swallowed.
		if (ConfigM.lists == null || ConfigM.lists.size() == 0) {
			mapView.initData(new MPoint[0], mapBK_base);
		} else {
			try {
				MPoint[] array = new MPoint[ConfigM.lists.size()];
				ConfigM.lists.toArray(array);
				mapView.initData(array, mapBK_base);
			} catch (Exception e) {
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mapView is nulled here, so handler messages that arrive later return early.
		if (mapBK_base != null && !mapBK_base.isRecycled()) {
			mapBK_base.recycle();
		}
		if (mapView != null) {
			mapView = null;
		}
		if (initDialog != null) {
			initDialog.dismiss();
		}
	}

	private void readRes() {
		// Read here so icscenic is set before filterList runs on the point thread.
		icscenic = Config.PREFERENCESLOGIN.read("icon_scenic"); // 隐藏标签的权限
		Resources res = getApplicationContext().getResources();
		// Each marker bitmap is decoded only while its static ConfigM field is null, so later
		// instances reuse it; pw and ph record the marker size.
		if (ConfigM.posloc == null) {
			InputStream posisloc = res.openRawResource(R.raw.voice_mapicon);
			BitmapDrawable bmploc = new BitmapDrawable(posisloc);
			ConfigM.posloc = bmploc.getBitmap();
			ConfigM.pw = ConfigM.posloc.getWidth();
			ConfigM.ph = ConfigM.posloc.getHeight();
		}

		if (ConfigM.windows == null) {
			InputStream poswindows = res
					.openRawResource(R.raw.voice_mapiconalert);
			BitmapDrawable bmpwindows = new BitmapDrawable(poswindows);
			ConfigM.windows = bmpwindows.getBitmap();

		}

		if (ConfigM.windowsbg == null) {
			InputStream poswindowsbg = res
					.openRawResource(R.raw.voice_mapiconalert0);
			BitmapDrawable bmpwindowsbg = new BitmapDrawable(poswindowsbg);
			ConfigM.windowsbg = bmpwindowsbg.getBitmap();
		}

		if (ConfigM.pos43_57 == null) {
			InputStream posis43_57 = res.openRawResource(R.raw.voice_mapicon);
			BitmapDrawable bmp43_57 = new BitmapDrawable(posis43_57);
			ConfigM.pos43_57 = bmp43_57.getBitmap();
		}
	}

	// //=start=======按钮点击事件===================================
	public void goToStarMap(View v) {
		Intent intent = new Intent(this, StarMapActivity.class);
		startActivity(intent);
	}

	public void ChooseSigns(View v) {
		Intent intent = new Intent(this, ChooseSignsActivity.class);
		startActivity(intent);
	}

	public void ChooseLine(View v) {
		Map<String, String> guid_sc_guidline = new HashMap<String, String>();
		guid_sc_guidline.put("guid_sc_guidline_scenicid", Config.scenicId);
		guid_sc_guidline.put("guid_sc_guidline_scenicname", Config.scenicName);
		Intent intent = new Intent(this, ChooseLineActivity.class);
		startActivity(intent);
	}

	// 跳到景区详情
	public void detail(View v) {
		// Opens the detail screen only with a network connection, since that screen loads from the
		// network.
		boolean hasNetConnection = GetNetworkInfo.getNetwork(this);
		if (hasNetConnection) {
			Intent intent = new Intent(this, ScenicDetailActivity.class);
			startActivity(intent);
		} else {
			MyToast.showToast(this, R.string.neterror);
		}
	}

	// //=end=======按钮点击事件========================================

	@Override
	public void onLoginSuccess() {

	}

	/**
	 * 返回按钮处理
	 * 
	 * @param view
	 */
	public void fanhui(View view) {
		this.finish();
	}

	// 通过景区名称和景点名称判断下载
	private boolean isDownload() {
		return FileUtil.isExistVoice(Config.scenicName,
				Config.scenicId, mapPoints.get(0).getSpId(), mapPoints.get(0)
						.getSpName(), "全部分景点");
	}

	public void expand(View v) {
		mapView.expand();
	}

	public void narrow(View v) {

		mapView.narrow();
	}
}
