/*
 * Adapter for activity and specialty lists. Each row inflates sactivelist, or reuses the recycled
 * row, and fills the atitle and atime text views from the ScenicActive at that position.
 * MysActiveAdapter inherits this behaviour unchanged. The list must be non-null because getCount
 * reads its size directly.
 */
package cn.selnovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.selnovia.R;
import cn.selnovia.domain.ScenicActive;

import java.util.List;

/**
 * 景区活动、特产列表：每行标题和时间
 */
public class MyActiveAdapter extends BaseAdapter {
	private Context context;
	private List<ScenicActive> infos;

	public MyActiveAdapter(Context context, List<ScenicActive> infos) {
		this.context = context;
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Both text views are overwritten on every bind, so a recycled row never keeps a
			// previous item's title or time.
			convertView = LayoutInflater.from(context).inflate(R.layout.sactivelist, parent, false);
		}
		((TextView) convertView.findViewById(R.id.atitle)).setText(infos.get(position).getName());
		((TextView) convertView.findViewById(R.id.atime)).setText(infos.get(position).getTime());
		return convertView;
	}
}
