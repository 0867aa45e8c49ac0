/*
 * Shows the signed-in user's ticket orders. onCreate starts a worker thread that fetches the
 * orders for the saved userid into a MyTicket, which the code reads through four lists: getAll,
 * getDaifukuan, getQuxiao and getPaysucce. dangqian points at whichever of these lists is on
 * screen. The Handler rebinds the ListView to dangqian on code 1. choosestatus lets the user
 * switch lists by position, and tapping an order opens its detail screen with that order's fields
 * as extras.
 */
package cn.selnovia.centre;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.calnevel.global.Config;
import cn.calrevia.view.MyProgressDialog;
import cn.selnovia.R;
import cn.selnovia.adapter.MyTicketstateAdapter;
import cn.selnovia.adapter.TicketOrderListAdapter;
import cn.selnovia.domain.MyTicket;
import cn.selnovia.domain.TicketOrderInfo;
import cn.selnovia.util.GetNetworkInfo;
import cn.selnovia.util.GetRequest;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListActivity extends Activity {
	private Intent intent;
	private ListView myorderLV;
	private ProgressDialog progressDialog;
	private Handler handler;
	/**
	 * Incremented once after each successful fetch.
	 */
	private int pageCount = 1;
	private boolean netConnection;
	/**
	 * The list on screen and the list indexed by item clicks; it is reassigned to another list
	 * when the filter changes, not edited in place.
	 */
	private List<TicketOrderInfo> dangqian;
	private TextView myorder_tv;
	private String[] mGroupNames;
	private Dialog dlg;
    /**
     * Position last picked in choosestatus: 0 is getAll, 1 getDaifukuan, 2 getQuxiao, and any
     * other value getPaysucce; code 4 uses it again.
     */
    private int num;
   /**
    * Replaced by the fetched result; code 4 appends into its lists.
    */
   MyTicket  ticket= new MyTicket();
   /**
    * Created fresh by code 3; code 4 copies its four lists into ticket.
    */
   private MyTicket ticketOrderInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorder_layout);
		getHandler();
		// Starts as an empty list so setListener can bind an adapter before the fetch returns.
		dangqian = new ArrayList<TicketOrderInfo>();
		Config.USERID = Config.PREFERENCESLOGIN.read("userid");
		// Results arrive as handler messages on this same thread, so they are handled only after
		// onCreate returns and myorderLV is set; the offline code -1 is queued the same way.
		getTicketOrderList();
		myorderLV = (ListView) findViewById(R.id.myorder_lv);
		myorder_tv=(TextView)findViewById(R.id.myorder_tv);
		setListener();
	}

	public void setListener() {
		myorderLV.setOnItemClickListener(new MyOnItemClickListener());
		myorderLV.setAdapter(new TicketOrderListAdapter(getApplicationContext(), dangqian));
	}

	private void getHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// -1 means no network and 0 means a failed fetch; both show the same toast and
				// dismiss the dialog.
				case -1:
				case 0:
					Toast.makeText(MyOrderListActivity.this, "\u63d0\u793a\n\u4eb2\uff0c\u60a8\u7684\u7f51\u7edc\u6709\u95ee\u9898\uff0c\u8bf7\u91cd\u8bd5\uff01", Toast.LENGTH_LONG).show();
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					break;
				case 1:
					// A new adapter is set rather than refreshing the old one, because dangqian
					// may now refer to a different list.
					myorderLV.setAdapter(new TicketOrderListAdapter(MyOrderListActivity.this, dangqian));
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					break;
				case 3:
					ticketOrderInfo = new MyTicket();
					break;
				case 4:
					for(int i=0;i<ticketOrderInfo.getAll().size();i++){
						ticket.getAll().add(ticketOrderInfo.getAll().get(i));
					}
					for(int i=0;i<ticketOrderInfo.getQuxiao().size();i++){
						ticket.getQuxiao().add(ticketOrderInfo.getQuxiao().get(i));
					}
					for(int i=0;i<ticketOrderInfo.getDaifukuan().size();i++){
						ticket.getDaifukuan().add(ticketOrderInfo.getDaifukuan().get(i));
					}
					for(int i=0;i<ticketOrderInfo.getPaysucce().size();i++){
						ticket.getPaysucce().add(ticketOrderInfo.getPaysucce().get(i));
					}
					// After merging, the list is chosen again from num; for example, num 2 shows
					// ticket.getQuxiao().
					if(num==0){
						dangqian=ticket.getAll();
					}else if(num==1){
						dangqian=ticket.getDaifukuan();
					}else if(num==2){
						dangqian=ticket.getQuxiao();
					}else{
						dangqian=ticket.getPaysucce();
					}
					myorderLV.setAdapter(new TicketOrderListAdapter(getApplicationContext(), dangqian));
					break;
				default:
					break;
				}
			}
		};
	}

	public void getTicketOrderList() {
		Config.USERID = Config.PREFERENCESLOGIN.read("userid");
		progressDialog = MyProgressDialog.GetDialog(this);
		netConnection = GetNetworkInfo.getNetwork(this);
		if (netConnection) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						String Path = "http://piao.scenic.example/serviceface/servicefaceH.aspx?flag=1&uid=" + Config.USERID + "&pageNum=" + 1;
						// Both ticket and dangqian are set on the worker thread before code 1 is
						// posted, so the handler binds the newly fetched getAll list.
						ticket = GetRequest.getTicketOrderInfos(Path);
						dangqian = ticket.getAll();
						pageCount++;
						handler.sendEmptyMessage(1);
					} catch (Throwable e) {
						handler.sendEmptyMessage(0);
					}
				}
			}).start();
		} else {
			handler.sendEmptyMessage(-1);
		}
	}
    /**
     * Opens a dialog listing the ticket state strings; a tap sets num, the label and dangqian,
     * then posts code 1 so the ListView is rebound.
     */
    public void choosestatus(View v){
    	dlg = new Dialog(this,R.style.MyDialoglist);
		dlg.setContentView(R.layout.ticketstatelist);
		ListView myListView= (ListView) dlg.findViewById(R.id.mylistview);
		mGroupNames = getResources().getStringArray(R.array.ticket_list_item_action_string);
		MyTicketstateAdapter  adapter=new  MyTicketstateAdapter(this,mGroupNames);
		myListView.setAdapter(adapter);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
		    	num=position;
		    	myorder_tv.setText(mGroupNames[position]);
		    	dlg.dismiss();
		    	// Positions above 2 all map to getPaysucce; position 1, for example, shows
		    	// getDaifukuan.
		    	if(position==0){
		    		dangqian=ticket.getAll();
		    	}else if(position==1){
		    		dangqian=ticket.getDaifukuan();
		    	}else if(position==2){
		    		dangqian=ticket.getQuxiao();
		    	}else{
		    		dangqian=ticket.getPaysucce();
		    	}
		    	handler.sendEmptyMessage(1);
		    	}
		});
		dlg.show();
    }
 
	public void back(View v) {
		finish();
	}
	  /**
	   * Reads the order at the tapped position in dangqian and passes its product number as
	   * "orderNum", with its state name, price, product name and order id, to the detail screen.
	   */
	  private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	        {
	        	intent = new Intent(MyOrderListActivity.this,TicketingOrderDetailsActivity.class); 
	        	intent.putExtra("orderNum", dangqian.get(position).getProductNum());
	        	intent.putExtra("orderStatu", dangqian.get(position).getOrderSateName());
	        	intent.putExtra("onePrice", dangqian.get(position).getPrice());
	        	intent.putExtra("ProductName", dangqian.get(position).getPrdouctName());
	        	intent.putExtra("orderID", dangqian.get(position).getOrderID());
	        	
	    		startActivity(intent);
	        }
	    }

}
