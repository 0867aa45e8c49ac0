/*
 * Ticket list adapter. Positions below the product count show one TicketProduct each, and the
 * extra last position shows the booking notes text xuzhi. Each product row's booking button starts
 * TicketingFillInActivtity with that product's fields, today's date and a fixed ticket-type id.
 */
package cn.selnovia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.selnovia.R;
import cn.selnovia.domain.TicketDataInfo;
import cn.selnovia.domain.TicketProduct;
import cn.selnovia.ticket.TicketingFillInActivtity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 景区门票列表：每个门票产品一行（带预订按钮），最后一行是预订须知
 */
public class SpotListAdapter extends BaseAdapter {
	private Context context;
	private List<TicketProduct> ls;
	private String xuzhi;

	public SpotListAdapter(Context context, TicketDataInfo dataInfo, String xuzhi) {
		this.context = context;
		this.ls = dataInfo.getTicketProducts();
		this.xuzhi = xuzhi;
	}

	@Override
	public int getCount() {
		// One extra row is added for the notes, so two products give a count of 3, and with no
		// products the notes still appear as the single row.
		return ls.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position < ls.size() ? ls.get(position) : xuzhi;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, because the two row kinds use different layouts and a
		// recycled view could be of the other kind.
		if (position == ls.size()) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ticketsoptlistitemtext, parent, false);
			((TextView) convertView.findViewById(R.id.ticketsoptlistitemtextview)).setText(xuzhi);
			return convertView;
		}
		// p is final so that the click listener captures this row's product.
		final TicketProduct p = ls.get(position);
		convertView = LayoutInflater.from(context).inflate(R.layout.ticketsoptlistitem, parent, false);
		((TextView) convertView.findViewById(R.id.ticketsoptstyle)).setText(p.getName()
				+ "\n门市价：￥" + p.getOutPrice() + "  售价：￥" + p.getSalePrice()
				+ "\n支付方式：" + p.getPayMent() + "\n取票地点：" + p.getTakeTicketAddress());
		convertView.findViewById(R.id.yuding1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TicketingFillInActivtity.class);
				intent.putExtra("Name", p.getName());
				intent.putExtra("SalePrice", p.getSalePrice());
				intent.putExtra("ProductID", p.getProductID());
				intent.putExtra("PJiangJin", p.getBonus());
				intent.putExtra("PayMent", p.getPayMent());
				// The date is taken when the button is pressed, not when the row was drawn, and is
				// formatted as yyyy-MM-dd.
				intent.putExtra("singleticket", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
				// 门票产品数据里没有取票方式，按普通取票（无需邮箱和备注）
				intent.putExtra("GetTicketTypeId", "0");
				intent.putExtra("TakeTicketAddress", p.getTakeTicketAddress());
				intent.putExtra("ExChangeName", p.getExChangeName());
				intent.putExtra("StartTime", p.getStartTime());
				intent.putExtra("EndTime", p.getEndTime());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
