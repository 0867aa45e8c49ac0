/*
 * Lists the tickets of one scenic spot together with its booking notes. onCreate takes the name
 * and id from the Intent, falling back to Config.scenicId, and saves both in Config so other
 * screens can reopen this one. A worker thread then fetches the ticket XML for the id. If that
 * succeeds, xuzhi starts a second thread for the description text. The Handler fills the list with
 * SpotListAdapter when it gets code 1, or shows a toast and closes the screen when it gets code 0.
 * Umeng analytics are told about each resume and pause.
 */
package cn.selnovia.ticket;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.calnevel.global.Config;
import cn.calrevia.view.MyProgressDialog;
import cn.selnovia.R;
import cn.selnovia.adapter.SpotListAdapter;
import cn.selnovia.domain.TicketDataInfo;
import cn.selnovia.util.GetRequest;

import com.umeng.analytics.MobclickAgent;

/**
 * 景区详细信息
 */

public class TicketScenicdeTailedActivity extends Activity {
	ListView ticketscenicdetaillist;
	String spath;
	// 网络异常处理
	private Handler handler;
	// 数据加载
	private ProgressDialog progressDialog;
	// 定义标题
	TextView ticketscenicdename;
	private String xuzhi=null;
	// 景区门票id
	private String id;
	// 景区名称
	private String name;
	// 票列表的数据类
	private TicketDataInfo dataInfo;
	// 定义须知
	private TextView ticketscenicdetailedtextview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticketscenicdetailed);
		progressDialog = MyProgressDialog.GetDialog(this);
		ticketscenicdetaillist = (ListView) this
				.findViewById(R.id.ticketscenicdetaillistq);
		ticketscenicdename = (TextView) findViewById(R.id.ticketscenicdename);
		name = getIntent().getStringExtra("name");
		// The id of the chosen scenic spot; screens that pass none get the app's scenic area, so
		// the null checks on id below always find it set and the server's scenic id is never used.
		id = getIntent().getStringExtra("id");
		if (id == null) {
			id = Config.scenicId;
		}
		if (name != null) {
			// Names of up to five characters are shown whole; longer ones are cut, so "ABCDEFG"
			// becomes "ABCDE...".
			if (name.length() < 6) {
				ticketscenicdename.setText(name);
			} else {
				ticketscenicdename.setText(name.substring(0, 5) + "...");
			}
		}
		// Saved before any network work, so continue booking on the order screen can return here
		// even if the fetch later fails.
		if (id != null) {
			Config.scenicticketname = name;
			Config.scenicticket = id;
		}
		// 景区须知
		ticketscenicdetailedtextview = (TextView) findViewById(R.id.ticketscenicdetailedtextview);
		handMessage();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The id forms the file name, for example id 12 gives ".../SecnInfo/12.xml".
					spath = "http://piao.scenic.example/serviceface/MobileClient/SecnInfo/"
							+ id + ".xml";
					// A null dataInfo closes this screen after the same toast as a failure below.
					dataInfo = GetRequest.getTicketDataInfo(spath);
					// Reached only when both the extra and Config.scenicId were null, and then the
					// id comes from the parsed ticket data.
					if (id == null) {
						id = dataInfo.getScenicId();
					}
					// Saved again because the line above may have changed the id.
					if (id != null) {
						Config.scenicticket = id;
						Config.scenicticketname = name;
					}
					if (dataInfo != null) {
						// The notes are fetched only after the ticket data has loaded, so the
						// adapter gets both dataInfo and xuzhi when code 1 arrives.
						xuzhi();
					} else {
						handler.sendEmptyMessage(0);
					}
				} catch (Throwable e) {
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}
	/**
	 * Fetches the description for the current id on a new thread and stores it in the xuzhi field
	 * before sending code 1.
	 */
	public void xuzhi(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String spath = "http://piao.scenic.example/serviceface/GetDescription.aspx?PID="+id;
					xuzhi=GetRequest.getPointString(spath);
					if(xuzhi!=null){
						handler.sendEmptyMessage(1);
					}
				} catch (Throwable e) {
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}
	public  void fanhui(View view){
		finish();
	}
		private void handMessage() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					Toast.makeText(TicketScenicdeTailedActivity.this,
							"您搜索的景区不存在", Toast.LENGTH_LONG).show();
					// Code 0 closes this screen after the toast, so the user goes back to the
					// previous activity.
					finish();
					break;
				case 1:
					// The adapter is built on the main thread from dataInfo and xuzhi, which the
					// worker threads set before sending code 1.
					ticketscenicdetaillist.setAdapter(new SpotListAdapter(
							TicketScenicdeTailedActivity.this, dataInfo,xuzhi));
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					break;
				}
			}
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	// 友盟统计
	@Override
	protected void onResume() {
		// Umeng's onResume and onPause calls pair up to measure how long this screen is in use.
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		/*
		 * 参数一：当前上下文context 参数二：自定义的字符串事件名称
		 */
		MobclickAgent.onPause(this);
		// Ends the custom "ticket_list" duration event for this context.
		MobclickAgent.onEventEnd(this, "ticket_list");
	}

}
