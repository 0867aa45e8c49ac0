/*
 * Play-list adapter over Voice items. Each row inflates list_item, reusing a recycled row when one
 * is passed in, and shows the spot name. getCount calls size on the list directly, so a null list
 * cannot be shown.
 */
package cn.selnovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.selnovia.R;
import cn.selnovia.domain.Voice;

import java.util.List;

/**
 * 播放列表：每行一个景点名称
 */
public class ListAdapter extends BaseAdapter {
	private Context context;
	private List<Voice> ls;

	public ListAdapter(Context context, List<Voice> ls) {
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
		// Inflating only when nothing is recycled keeps scrolling cheap; the name is reset on
		// every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.item_name);
		name.setText(ls.get(position).getSpotName());
		return convertView;
	}
}
