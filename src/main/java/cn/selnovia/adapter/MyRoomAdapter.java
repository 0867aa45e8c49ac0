/*
 * Hotel room adapter. Each row inflates hotel_item, reusing the recycled row, and shows the room
 * name, the rate-plan name and the price of the RoomThree at that position. Unlike the other
 * adapters, the constructor takes the list before the context.
 */
package cn.selnovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.selnovia.R;
import cn.selnovia.domain.RoomThree;

import java.util.List;

/**
 * 酒店房型列表，每行显示房型、价格计划和房价
 */
public class MyRoomAdapter extends BaseAdapter {
	private List<RoomThree> ls;
	private Context context;

	public MyRoomAdapter(List<RoomThree> ls, Context context) {
		this.ls = ls;
		this.context = context;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.hotel_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.room_type)).setText(ls.get(position).getRoomName());
		((TextView) convertView.findViewById(R.id.ratePlanName)).setText(ls.get(position).getRatePlanName());
		((TextView) convertView.findViewById(R.id.room_price)).setText("￥" + ls.get(position).getRoomPrice());
		return convertView;
	}
}
