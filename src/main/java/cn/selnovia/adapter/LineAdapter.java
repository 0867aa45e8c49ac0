/*
 * List adapter for route lines. Each row inflates lineitem, or reuses the recycled row, and shows
 * that Line's name. The list is used as given, so it must be non-null before the ListView asks for
 * its count.
 */
package cn.selnovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.selnovia.R;
import cn.selnovia.domain.Line;

import java.util.List;

/**
 * 景区线路列表，每行显示线路名称
 */
public class LineAdapter extends BaseAdapter {
	private Context context;
	private List<Line> ls;

	public LineAdapter(Context context, List<Line> ls) {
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
		// Only a null convertView is inflated; a recycled row just gets its text replaced.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.lineitem, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.lineitemname);
		name.setText(ls.get(position).getLineName());
		return convertView;
	}
}
