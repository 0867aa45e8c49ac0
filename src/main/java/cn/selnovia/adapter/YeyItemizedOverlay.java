/*
 * Map overlay holding any number of markers. addOverlay appends an item and calls populate, so the
 * map re-reads size and createItem.
 */
package cn.selnovia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上的地点标注
 */
public class YeyItemizedOverlay extends ItemizedOverlay<OverlayItem> {
	private List<OverlayItem> items = new ArrayList<OverlayItem>();

	public YeyItemizedOverlay(Drawable marker, Context context) {
		// boundCenterBottom anchors the bottom centre of the marker image on each point.
		super(boundCenterBottom(marker));
	}

	public void addOverlay(OverlayItem item) {
		items.add(item);
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return items.get(i);
	}

	@Override
	public int size() {
		return items.size();
	}
}
