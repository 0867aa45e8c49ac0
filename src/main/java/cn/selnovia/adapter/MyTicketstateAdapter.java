/*
 * Lists order-state names from a string array, using one TextView per row that is built in code
 * rather than inflated from a layout; getItem returns the name itself.
 */
package cn.selnovia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 订单状态筛选列表，每行一个状态名称
 */
public class MyTicketstateAdapter extends BaseAdapter {
	private Context context;
	private String[] names;

	public MyTicketstateAdapter(Context context, String[] names) {
		this.context = context;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		// Padding and 18 sp text are applied only when a view is created; recycled views keep them
		// and only get new text.
		if (tv == null) {
			tv = new TextView(context);
			tv.setPadding(24, 24, 24, 24);
			tv.setTextSize(18);
		}
		tv.setText(names[position]);
		return tv;
	}
}
