/*
 * Adapter for the user's ticket orders. Each row inflates myorderitem_layout, reusing the recycled
 * row, and fills the product name, the labelled order number, the labelled unit price and the
 * state name from the TicketOrderInfo at that position. The list must be non-null, because
 * getCount reads its size directly.
 */
package cn.selnovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.selnovia.R;
import cn.selnovia.domain.TicketOrderInfo;

import java.util.List;

/**
 * 我的门票订单列表，每行显示产品名称、订单号、单价和订单状态
 */
public class TicketOrderListAdapter extends BaseAdapter {
	private Context context;
	private List<TicketOrderInfo> ls;

	public TicketOrderListAdapter(Context context, List<TicketOrderInfo> ls) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.myorderitem_layout, parent, false);
		}
		// The same info object feeds all four fields, and the label text is prepended to the raw
		// values, so order 123 shows as "订单号:123".
		TicketOrderInfo info = ls.get(position);
		((TextView) convertView.findViewById(R.id.piaoming)).setText(info.getPrdouctName());
		((TextView) convertView.findViewById(R.id.dingdanhao)).setText("订单号:" + info.getOrderID());
		((TextView) convertView.findViewById(R.id.piaomoeny)).setText("单价:" + info.getPrice());
		((TextView) convertView.findViewById(R.id.piaozhuangtai)).setText(info.getOrderSateName());
		return convertView;
	}
}
