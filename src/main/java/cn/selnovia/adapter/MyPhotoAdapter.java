/*
 * Grid adapter whose items are local image file paths. Each cell is a square ImageView one third
 * of ConfigP.deviceWidth on each side, so a 720-pixel-wide screen gets 240-pixel cells. The file
 * is decoded each time the cell is bound.
 */
package cn.selnovia.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.calnevel.global.ConfigP;

import java.util.ArrayList;

/**
 * 相册网格：每格显示一张本地缓存的中图，每行三格
 */
public class MyPhotoAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> ls;

	public MyPhotoAdapter(Context context, ArrayList<String> ls) {
		this.context = context;
		this.ls = ls;
	}

	@Override
	public int getCount() {
		return ls.size();
	}

	@Override
	public Object getItem(int position) {
		return ls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		// Size and scale type are set only on new views, because a recycled view already carries
		// them.
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(ConfigP.deviceWidth / 3, ConfigP.deviceWidth / 3));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// The bitmap is decoded on every bind; when decodeFile cannot read the path it returns
		// null and the cell shows nothing.
		imageView.setImageBitmap(BitmapFactory.decodeFile(ls.get(position)));
		return imageView;
	}
}
