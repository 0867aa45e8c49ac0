/*
 * Shows the map of one route. The base map is saved and decoded first, then the route's points are
 * fetched, filtered into shared lists and handed with the bitmap to LineMapView. initData sets up
 * those shared lists and marker bitmaps and starts getPicture on a worker thread behind a progress
 * dialog. The handler then chains the steps: a decoded map starts the point request, the point
 * answer dismisses the dialog and draws, and a failed map ends with an error toast. The marker
 * bitmaps and point lists live in static fields of ConfigM and ConfigL, which other screens and
 * LineMapView share. The buttons open related screens or zoom the view.
 */
package cn.selnovia.act.voice;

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
import cn.calnevel.global.ConfigL;
import cn.calnevel.global.ConfigM;
import cn.calrevia.view.LineMapView;
import cn.calrevia.view.MyToast;
import cn.selnovia.R;
import cn.selnovia.act.base.BaseLoginActivity;
import cn.selnovia.domain.LPoint;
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

public class LineMapActivity extends BaseLoginActivity implements
		LoginSuccessListener {
	private static final int UPDATE_DOWNLOAD_STATUS = 2;
	private static final int HANDLER_NO_MAP = 3;
	private ProgressDialog initDialog;
	private LineMapView mapView;
	/**
	 * Raw points of the route as returned by the request, before filtering.
	 */
	private List<LPoint> ls;
	/**
	 * Decoded base map; it is recycled in onDestroy.
	 */
	private Bitmap mapBK_base;
	private boolean isDownload = false;
	public static final int HANDLER_SHOW_BASE_MAP = 0;
	public static final int HANDLER_SHOW_POS_LIST = 1;

	/**
	 * The two steps run in a chain: once the map is decoded, HANDLER_SHOW_BASE_MAP starts the
	 * point request, and its answer dismisses the dialog and draws; HANDLER_NO_MAP ends a failed map.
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
				doNetGetPosListData();
				break;
			case HANDLER_SHOW_POS_LIST:
				initDialog.dismiss();
				showMapView();
				break;
			case HANDLER_NO_MAP:
				initDialog.dismiss();
				MyToast.showToast(LineMapActivity.this, R.string.neterror);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.line_map);
		mapView = (LineMapView) findViewById(R.id.lineMapFL);
		initData();
	}

	private void initData() {
		TextView titleTV = (TextView) findViewById(R.id.title);
		titleTV.setText(StrUtil.setTitle(Config.scenicName));
		// Registers this activity as the base class's login listener; onLoginSuccess here does
		// nothing.
		loginListener = this;
		// Fresh shared lists are made per screen; filterList and getVs fill them and LineMapView
		// reads them.
		ConfigL.lists = new ArrayList<LPoint>();
		ConfigL.vs = new ArrayList<Voice>();
		// Marker bitmaps are loaded before any download starts, so they are ready when the view
		// first draws.
		readRes();
		doNetGetData();
	}

	/**
	 * Builds one Voice for each kept point, in the same order as ConfigL.lists.
	 */
	protected void getVs() {
		ConfigL.vs.clear();
		for (LPoint l : ConfigL.lists) {
			ConfigL.vs.add(new Voice(l.getSpId(), l.getSpName(), l.getImageUrl()));
		}
	}

	private void doNetGetData() {
		// The dialog is shown before the thread starts; the handler or onDestroy dismisses it.
		initDialog = new ProgressDialog(LineMapActivity.this);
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

	private void doNetGetPosListData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				getPosListData();
			}
		}).start();
	}

	protected void getPosListData() {
		// Runs on the worker thread started by doNetGetPosListData.
		boolean hasNetConnection = GetNetworkInfo.getNetwork(this);
		try {
			// Route id that ChooseLineActivity passed as a string extra.
			String lineId = getIntent().getStringExtra("lineid");
			ls = ParseGetRequest.getLBSXMLL(hasNetConnection, Config.scenicId,
					lineId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (ls != null && ls.size() > 0) {
			filterList();
		}
		// Sent even when no points came back. The view then draws the map with ConfigL.lists left
		// empty by initData.
		handler.sendEmptyMessage(HANDLER_SHOW_POS_LIST);
	}

	public void getPicture() {
		File mapFile = null;
		try {
			boolean hasNetConnection = GetNetworkInfo.getNetwork(this);
			// Yields the saved map file, or null when there is none.
			mapFile = FileUtil.save(hasNetConnection, Config.scenicId);
			if (mapFile != null) {
				mapFile.getAbsolutePath();
				InputStream in = new BufferedInputStream(new FileInputStream(mapFile));
				mapBK_base = BitmapFactory.decodeStream(in);
				in.close();
				// A file that does not decode is deleted, and the null bitmap leads to
				// HANDLER_NO_MAP below.
				if (mapBK_base == null) {
					mapFile.delete();
				}
			}
		} catch (Exception e) {
			if (mapFile != null)
				mapFile.delete();
		}
		// When the map cannot be loaded, the point request never starts and the dialog is closed
		// with an error.
		if (mapBK_base != null)
			handler.sendEmptyMessage(HANDLER_SHOW_BASE_MAP);
		else
			handler.sendEmptyMessage(HANDLER_NO_MAP);
	}

	private void filterList() {
		// With scale set to 1, the stored coordinates equal the raw ones.
		ConfigM.scale = 1;
		ConfigL.lists.clear();
		for (LPoint point : ls) {
			float x = point.getxCoord() * ConfigM.scale;
			float y = point.getyCoord() * ConfigM.scale;
			// Points with either coordinate at zero are dropped. For example, (0, 120) is skipped
			// and (35, 120) is kept.
			if (x != 0 && y != 0) {
				String sumb = point.getSumb();
				String spotId = point.getSpId();
				String spotName = point.getSpName();
				String imageUrl = point.getImageUrl();
				// The last two arguments repeat the point with x shifted left by ConfigM.disa.
				ConfigL.lists.add(new LPoint(spotId, spotName, imageUrl, sumb,
						x, y, x - ConfigM.disa, y));
			}
		}
		handler.sendEmptyMessage(UPDATE_DOWNLOAD_STATUS);
		// Must run after the loop, because getVs reads the list it just filled.
		getVs();
	}

	protected void showMapView() {
		// The view takes an array, so the shared list is copied into one of the same size.
		LPoint[] pArray = new LPoint[ConfigL.lists.size()];
		ConfigL.lists.toArray(pArray);
		mapView.initData(pArray, mapBK_base);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// recycle frees the bitmap's pixel memory. Setting mapView to null is what makes the
		// handler ignore late messages.
		if (mapBK_base != null) {
			mapBK_base.recycle();
			mapBK_base = null;
		}
		if (mapView != null) {
			mapView = null;
		}
		if (initDialog != null) {
			initDialog.dismiss();
		}
	}

	private void readRes() {
		Resources r = this.getApplicationContext().getResources();
		// Each marker is decoded only while its static field is null, so later screens in the same
		// process reuse it.
		if (ConfigM.posloc == null) {
			InputStream posisloc = r.openRawResource(R.raw.voice_mapicon);
			BitmapDrawable bmploc = new BitmapDrawable(posisloc);
			ConfigM.posloc = bmploc.getBitmap();
			// The marker size is kept alongside it for drawing.
			ConfigM.pw = ConfigM.posloc.getWidth();
			ConfigM.ph = ConfigM.posloc.getHeight();
		}
		if (ConfigM.windows == null) {
			InputStream poswindows = r.openRawResource(R.raw.voice_mapiconalert);
			BitmapDrawable bmpwindows = new BitmapDrawable(poswindows);
			ConfigM.windows = bmpwindows.getBitmap();
		}
		if (ConfigM.windowsbg == null) {
			InputStream poswindowsbg = r.openRawResource(R.raw.voice_mapiconalert0);
			BitmapDrawable bmpwindowsbg = new BitmapDrawable(poswindowsbg);
			ConfigM.windowsbg = bmpwindowsbg.getBitmap();
		}
		// Decodes the same raw image again into a separate bitmap for ConfigL.
		if (ConfigL.pos == null) {
			InputStream posisloc = r.openRawResource(R.raw.voice_mapicon);
			BitmapDrawable bmploc = new BitmapDrawable(posisloc);
			ConfigL.pos = bmploc.getBitmap();
		}
	}

	public void goToStarMap(View v) {
		Intent intent = new Intent(this, StarMapActivity.class);
		startActivity(intent);
	}

	public void ChooseSigns(View v) {
		Intent intent = new Intent(this, ChooseSignsActivity.class);
		startActivity(intent);
	}

	public void ChooseLine(View v) {
		final Map<String, String> guid_sc_guidline = new HashMap<String, String>();
		guid_sc_guidline.put("guid_sc_guidline_scenicid", Config.scenicId);
		guid_sc_guidline.put("guid_sc_guidline_scenicname", Config.scenicName);
		Intent intent = new Intent(this, ChooseLineActivity.class);
		startActivity(intent);
	}

	public void detail(View v) {
		// The detail screen opens only with a network connection; otherwise the network-error
		// toast is shown.
		boolean hasNetConnection = GetNetworkInfo.getNetwork(this);
		if (hasNetConnection) {
			Intent intent = new Intent(this, ScenicDetailActivity.class);
			startActivity(intent);
		} else {
			MyToast.showToast(this, R.string.neterror);
		}
	}

	@Override
	public void onLoginSuccess() {

	}

	public void fanhui(View view) {
		finish();
	}

	private boolean isDownload() {
		return FileUtil.isExistVoice(Config.scenicName, Config.scenicId, ls.get(0).getSpId(), ls.get(0).getSpName(), "全部分景点");
	}

	public void expand(View v) {
		// Zooming is handled by LineMapView itself.
		mapView.expand();
	}

	public void narrow(View v) {
		mapView.narrow();
	}
}
