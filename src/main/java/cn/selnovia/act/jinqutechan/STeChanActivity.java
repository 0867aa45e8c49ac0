/*
 * Lists the activities of one category for the configured scenic area and loads them page by page.
 * onCreate reads the category id and title from the intent, builds the handler and starts a worker
 * thread for page 1. The thread reports back with message codes 0 (exception), 1 (data) or 2
 * (nothing returned). On the main thread the handler binds the list, adds a load-more footer when
 * there is more than one page, wires item taps to the content screen and dismisses the loading
 * dialog. Later pages are appended to the same infos list, and page tracks which one to request
 * next.
 */
package cn.selnovia.act.jinqutechan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.calnevel.global.Config;
import cn.calrevia.view.MyProgressDialog;
import cn.calrevia.view.MyToast;
import cn.selnovia.R;
import cn.selnovia.act.voice.SContentActivity;
import cn.selnovia.adapter.MysActiveAdapter;
import cn.selnovia.app.BMapApiDemoApp;
import cn.selnovia.domain.ScenicActive;
import cn.selnovia.util.GetNetworkInfo;
import cn.selnovia.util.ParseGetRequest;

import java.util.ArrayList;
import java.util.List;

public class STeChanActivity extends Activity {
	private ListView lv;
	private Button loadMoreBtn;
	private View loadMoreView;// 加载更多
	private boolean hasNetConnection;
	private List<ScenicActive> infos;
	private Handler handler;
	/**
	 * Category sent with every request; it defaults to 14 when the intent has no "cid" extra.
	 */
	private int cid;
	private ProgressDialog loadDialog;
	BMapApiDemoApp app;
	private TextView title;
	private String titlestr;
	// 下一次加载更多时请求的页码
	private int page = 2;

	public void fanhui(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (BMapApiDemoApp) this.getApplication();
		// The handler must exist before getData starts, because the worker thread posts its result
		// to it.
		getHandler();
		Intent intent = getIntent();
		cid = intent.getIntExtra("cid", 14);
		titlestr = intent.getStringExtra("title");
		setContentView(R.layout.sactive);
		lv = (ListView) this.findViewById(R.id.scenichuodonglist);
		title = (TextView) this.findViewById(R.id.title);
		title.setText(titlestr);
		infos = new ArrayList<ScenicActive>();
		loadDialog = MyProgressDialog.GetDialog(this);
		getData();

	}

	/**
	 * 获取第一页数据的线程
	 */
	private void getData() {
		new Thread() {
			@Override
			public void run() {
				try {
					hasNetConnection = GetNetworkInfo.getNetwork(STeChanActivity.this);
					// Replaces infos with the first page; the handler reads this same reference
					// when it binds the adapter.
					infos = ParseGetRequest.getScenicActive(hasNetConnection,
							Config.scenicId, cid, 1);
					if (infos != null && infos.size() > 0) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
				} catch (Throwable e) {
					// Any failure, including a runtime error in parsing, ends in the network-error
					// toast.
					handler.sendEmptyMessage(0);
				}
			}
		}.start();
	}

	/**
	 * 消息处理
	 */
	private void getHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					MyToast.showToast(STeChanActivity.this, R.string.neterror);
					if (loadDialog != null) {
						loadDialog.dismiss();
					}
					break;
				case 1:
					lv.setAdapter(new MysActiveAdapter(app.getApplicationContext(),infos));
					// The first item's page number serves as the total page count (it is parsed as
					// pageCount below), so a single-page result gets no footer.
					if (!infos.get(0).getPageNum().equals("1")) {
						loadMoreView = LayoutInflater.from(
								STeChanActivity.this).inflate(
								R.layout.load_more, null);
						loadMoreBtn = (Button) loadMoreView
								.findViewById(R.id.loadMoreButton);
						// Passing false keeps the footer from being clickable as a list item.
						lv.addFooterView(loadMoreView, null, false);

						loadMoreBtn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The first item's read count acts as the total number of items.
								// For example, with a count of 25, 20 loaded, 3 pages and page =
								// 2, page 2 is fetched and appended and page becomes 3.
								if (infos.size() < Integer.parseInt(infos.get(0).getReadCount())) {
									int pageCount = Integer.parseInt(infos.get(0).getPageNum());
									if (page <= pageCount) {
										try {
											List<ScenicActive> pageItems = new ArrayList<ScenicActive>();
											hasNetConnection = GetNetworkInfo.getNetwork(STeChanActivity.this);
											pageItems = ParseGetRequest.getScenicActive(hasNetConnection,Config.scenicId, cid, page);
											for (int i = 0; i < pageItems.size(); i ++) {
												infos.add(pageItems.get(i));
											}
											// page only advances after a fetch succeeds, so after
											// an exception the next tap asks for the same page
											// again.
											page++;
											// A new adapter is built over the grown list so the
											// new rows appear.
											lv.setAdapter(new MysActiveAdapter(app.getApplicationContext(),infos));
											lv.setSelection(20);
										} catch (Throwable e) {
											MyToast.showToast(STeChanActivity.this, R.string.neterror);
										}
									} else {
										MyToast.showToast(STeChanActivity.this,"沒有更多的信息了");
									}
								} else {
									MyToast.showToast(STeChanActivity.this,"沒有更多的信息了");
								}
							}
						});
					}
					// 点击条目响应动作
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							Intent intent = new Intent(STeChanActivity.this,
									SContentActivity.class);
							// The position indexes straight into infos; the footer sits after the
							// last item and is not selectable.
							intent.putExtra("name", infos.get(position).getName());
							intent.putExtra("image", infos.get(position).getImage());
							intent.putExtra("link", infos.get(position).getLink());
							intent.putExtra("time", infos.get(position).getTime());
							intent.putExtra("title", titlestr);
							startActivity(intent);
						}
					});
					if (loadDialog != null) {
						loadDialog.dismiss();
					}
					break;
				case 2:
					MyToast.showToast(STeChanActivity.this,
							R.string.responseNodata);
					if (loadDialog != null) {
						loadDialog.dismiss();
					}
					break;
				}
			}
		};
	}

}
