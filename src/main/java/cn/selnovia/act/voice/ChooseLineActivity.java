/*
 * Lists the routes of the configured scenic area and opens the route map for the one tapped.
 * onCreate builds the handler, then getData fetches the routes on a worker thread, removes the
 * placeholder entries and sends code 2 when any remain or code 1 otherwise. Code 1 shows a toast
 * and closes the screen; code 2 binds the list and wires taps to LineMapActivity.
 */
package cn.selnovia.act.voice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.calnevel.global.Config;
import cn.calrevia.view.MyToast;
import cn.selnovia.R;
import cn.selnovia.act.HomeActivity;
import cn.selnovia.adapter.LineAdapter;
import cn.selnovia.app.BMapApiDemoApp;
import cn.selnovia.domain.Line;
import cn.selnovia.util.GetNetworkInfo;
import cn.selnovia.util.ParseGetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 景区线路
 *
 */
public class ChooseLineActivity extends Activity {
	private boolean hasNetConnection;
	/**
	 * Route list filled by the worker thread; the click listener reads it by list position.
	 */
	private List<Line> ls;
	/**
	 * Holds entries to drop, so they can be removed after the scan ends.
	 */
	private List<Line> excludedLines;
	private Handler handler;
	private ListView lv_line;
	private Intent intent;
	private static final int NET_ERROR = 0;

	/**
	 * 消息处理
	 */
	private void getHandler() {
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);
				switch (msg.what) {
				case NET_ERROR:
					MyToast.showToast(ChooseLineActivity.this, R.string.neterror);
					break;
				case 1:
					MyToast.showToast(ChooseLineActivity.this, "没有供选择的线路");
					finish();
					break;
				case 2:
					BMapApiDemoApp app = (BMapApiDemoApp) getApplication();
					// The adapter gets the application context, not this activity.
					lv_line.setAdapter(new LineAdapter(app.getApplicationContext(), ls));
					lv_line.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							final String name = ls.get(position).getLineName();
							// The id is sent as a string, because LineMapActivity reads it back
							// with getStringExtra("lineid").
							final String lineid = String.valueOf(ls.get(position).getLineId());
							final Map<String, String> guid_linestaticmap = new HashMap<String, String>();
							guid_linestaticmap.put("guid_lineid", lineid);
							guid_linestaticmap.put("guid_linename", name);
							intent = new Intent(ChooseLineActivity.this,
									LineMapActivity.class);
							intent.putExtra("linename", name);
							intent.putExtra("lineid", lineid);
							startActivity(intent);
						}
					});
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_line);
		getHandler();
		lv_line = (ListView) this.findViewById(R.id.lv_line);
		getData();
	}

	private void getData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Created before the fetch so the filter loop below always has a list to add
					// to.
					excludedLines = new ArrayList<Line>();
					hasNetConnection = GetNetworkInfo.getNetwork(ChooseLineActivity.this);
					ls = ParseGetRequest.getLines(hasNetConnection,Config.scenicId);
				} catch (Throwable e) {
					e.printStackTrace();
					// A failed fetch follows the same path as an empty one: a "no routes" toast,
					// then finish.
					ls = null;
				}
				if (null != ls) {
					for (Line l : ls) {
						// Entries whose id equals the string "-1" or "0" are collected here.
						if ("-1".equals(l.getLineId()) || "0".equals(l.getLineId())) {
							excludedLines.add(l);
						}
					}
					// Removal runs in a second loop, because removing from ls inside the for-each
					// over ls would throw ConcurrentModificationException.
					for (Line s : excludedLines) {
						ls.remove(s);
					}
					if (ls.size() > 0) {
						handler.sendEmptyMessage(2);
					} else {
						handler.sendEmptyMessage(1);
					}
				} else {
					handler.sendEmptyMessage(1);
				}
			}
		}).start();
	}
	public void fanhui(View view) {
		finish();
	}
	public void home(View view) {
		intent =new Intent(this, HomeActivity.class);
		// CLEAR_TOP brings an existing HomeActivity to the front and finishes the activities above
		// it in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
