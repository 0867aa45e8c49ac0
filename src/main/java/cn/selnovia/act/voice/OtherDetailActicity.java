/*
 * Map screen that centres a Baidu map on one scenic spot and marks it. onCreate reads the name,
 * lat and lon extras. It lazily creates and initialises the BMapManager held by the application,
 * starts it, and only then calls initMapActivity and touches the MapView, so the engine is running
 * before the view is used. The engine lives on the application object, so later map screens reuse
 * it.
 */
package cn.selnovia.act.voice;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.selnovia.R;
import cn.selnovia.app.BMapApiDemoApp;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;

/**
 * 在地图上显示景区位置（extras: lat, lon, name）
 */
public class OtherDetailActicity extends MapActivity {
	private MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapdetail);
		Intent intent = getIntent();
		String name = intent.getStringExtra("name");
		((TextView) findViewById(R.id.title)).setText(name);
		BMapApiDemoApp app = (BMapApiDemoApp) this.getApplication();
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init("YOUR_BAIDU_MAP_KEY", new BMapApiDemoApp.MyGeneralListener());
		}
		app.mBMapMan.start();
		super.initMapActivity(app.mBMapMan);
		mapView = (MapView) findViewById(R.id.bmapView2);
		// lat and lon arrive as decimal-degree strings and are converted to integer microdegrees,
		// so 36.1 becomes 36100000; a missing or non-numeric extra throws here.
		GeoPoint point = new GeoPoint((int) (Double.valueOf(intent.getStringExtra("lat")) * 1e6),
				(int) (Double.valueOf(intent.getStringExtra("lon")) * 1e6));
		mapView.getController().setCenter(point);
		mapView.getController().setZoom(15);
		mapView.getOverlays().add(new PlaceOverlay(getResources().getDrawable(R.drawable.postion), new OverlayItem(point, name, name)));
	}

	public void fanhui(View view) {
		finish();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * 景区位置标注
	 */
	private static class PlaceOverlay extends ItemizedOverlay<OverlayItem> {
		private OverlayItem item;

		PlaceOverlay(Drawable marker, OverlayItem item) {
			super(marker);
			this.item = item;
			populate();
		}

		@Override
		protected OverlayItem createItem(int i) {
			return item;
		}

		@Override
		public int size() {
			return 1;
		}
	}
}
