/*
 * Supplies the home carousel with one image view per position, cycling through the Theme list
 * without end. Both getItem and getView index the list by position modulo its size, so with three
 * themes, position 7 shows the second theme (7 % 3 = 1). Images come from AsyncImageLoader, and a
 * default picture covers the wait.
 */
package cn.selnovia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.selnovia.R;
import cn.selnovia.domain.Theme;
import cn.selnovia.interfaces.ImageCallback;
import cn.selnovia.util.AsyncImageLoader;

import java.util.List;

/**
 * 首页轮播图适配器；列表为空时显示默认图片
 */
public class HomeAdrAdapter extends BaseAdapter {

	private Context context;
	private List<Theme> ls;
	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();

	public HomeAdrAdapter(Context context, List<Theme> ls) {
		this.context = context;
		this.ls = ls;
	}

	// 位置远多于图片数，轮播可一直滑动；取图时按列表长度取余
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return ls == null ? null : ls.get(position % ls.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is built on every call, ignoring convertView, and it starts with the
		// default picture, so a null list or a pending download still shows something.
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
		imageView.setImageResource(R.drawable.home_adr_default);
		if (ls != null) {
			// Both the returned drawable and the callback are handled, so the picture is set
			// whether the loader answers now or later; a null result leaves the default picture in
			// place.
			Drawable drawable = asyncImageLoader.loadDrawable(ls.get(position % ls.size()).getSpotImg(), imageView, new ImageCallback() {

				@Override
				public void loadDrawable(Drawable drawable, ImageView imageView, String imageUrl) {
					if (drawable != null) {
						imageView.setImageDrawable(drawable);
					}
				}
			});
			if (drawable != null) {
				imageView.setImageDrawable(drawable);
			}
		}
		return imageView;
	}
}
