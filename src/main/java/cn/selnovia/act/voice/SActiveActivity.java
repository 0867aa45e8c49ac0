/*
 * Lists the activities of one category, whose id comes from the intent and defaults to 14. getData
 * fetches page 1 on a plain thread and reports through the handler: 0 for a failure, 1 for data, 2
 * for an empty result. On message 1 the list is bound, a load-more footer is added when the first
 * record's page count is not "1", and taps open SContentActivity with that item's name, image,
 * link and time plus the screen title. Later pages are fetched by the footer button, which appends
 * them to infos and advances page, which starts at 2 because getData has already loaded page 1.
 */
package cn.selnovia.act.voice;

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
import cn.selnovia.adapter.MyActiveAdapter;
import cn.selnovia.app.BMapApiDemoApp;
import cn.selnovia.domain.ScenicActive;
import cn.selnovia.util.GetNetworkInfo;
import cn.selnovia.util.ParseGetRequest;

import java.util.ArrayList;
import java.util.List;

public class SActiveActivity extends Activity {
	BMapApiDemoApp app;
	private ListView lv;
	private List<ScenicActive> infos;
	private ProgressDialog loadDialog;
	private TextView title;
	private String titlestr;
	private int cid;
	private boolean hasNetConnection;
	private View loadMoreView; // 加载更多视图
	private Button loadMoreBtn; // 加载点击按钮
	private Handler handler;
	private int page = 2; // 下一次要加载的页码

	public void fanhui(View view) {
		SActiveActivity.this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = (BMapApiDemoApp) this.getApplication();
		// The handler is created before getData starts its thread, since that thread posts to it.
		getHandler();

		Intent intent = getIntent();
		cid = intent.getIntExtra("cid", 14);
		titlestr = intent.getStringExtra("title");
		setContentView(R.layout.sactive);
		lv = (ListView) findViewById(R.id.scenichuodonglist);

		title = (TextView) findViewById(R.id.title);
		title.setText(titlestr);

		infos = new ArrayList<ScenicActive>();

		// The dialog is created once here and dismissed by the first load's result; loading more
		// pages shows no dialog.
		loadDialog = MyProgressDialog.GetDialog(SActiveActivity.this);

		getData();
	}

	private void getData() {

		new Thread() {
			public void run() {
				try {

					hasNetConnection = GetNetworkInfo
							.getNetwork(SActiveActivity.this);
					// Page 1 is requested explicitly; the page field is used only by the load-more
					// button.
					infos = ParseGetRequest.getScenicActive(hasNetConnection,
							Config.scenicId, cid, 1);

					if (infos != null && infos.size() > 0) {
						handler.sendEmptyMessage(1);
					} else { // 没有信息
						handler.sendEmptyMessage(2);
					}
				} catch (Throwable e) {
					// Catching Throwable sends every failure of the network call or parsing to the
					// error toast.
					handler.sendEmptyMessage(0);
				}
			}
		}.start();
	}

	/**
	 * 获取handler
	 */
	private void getHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case 0: {// 解析失败
					MyToast.showToast(SActiveActivity.this, R.string.neterror);
					if (loadDialog != null) {
						loadDialog.dismiss();
					}
					break;
				}
				case 1: {

					lv.setAdapter(new MyActiveAdapter(app
							.getApplicationContext(), infos));

					// 总页数大于1 ，显示更多按钮
					if (!infos.get(0).getPageNum().equals("1")) {
						loadMoreView = LayoutInflater.from(
								SActiveActivity.this).inflate(
								R.layout.load_more, null);
						loadMoreBtn = (Button) loadMoreView
								.findViewById(R.id.loadMoreButton);

						lv.addFooterView(loadMoreView, null, false);
						loadMoreBtn.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// More items are fetched only while the loaded count is below the
								// first record's readCount; for example, with readCount 25,
								// pageNum "3" and 10 items per page, two clicks load pages 2 and 3
								// (25 items, page now 4) and a third click shows the no-more
								// toast.
								if (infos.size() < Integer
										.parseInt(infos.get(0).getReadCount())) {

									int pageCount = Integer.parseInt(infos.get(0)
											.getPageNum());
									if (page <= pageCount) {
										try {

											List<ScenicActive> pageItems = new ArrayList<ScenicActive>();

											hasNetConnection = GetNetworkInfo
													.getNetwork(SActiveActivity.this);
											// This request runs on the UI thread inside the click
											// handler; any failure, including a null pageItems, falls
											// into the catch below.
											pageItems = ParseGetRequest
													.getScenicActive(
															hasNetConnection,
															Config.scenicId,
															cid, page);

											for (int i = 0; i < pageItems.size(); i++) {
												infos.add(pageItems.get(i));
											}
											page++;
											// The whole list is rebound after each page, and the
											// selection then jumps to row 20 whichever page was
											// loaded.
											lv.setAdapter(new MyActiveAdapter(
													app.getApplicationContext(),
													infos));
											lv.setSelection(20);
										} catch (Throwable e) {
											MyToast.showToast(
													SActiveActivity.this,
													R.string.neterror);
										}

									} else {// 无更多信息
										MyToast.showToast(
												SActiveActivity.this, "沒有更多的信息了");
									}

								} else {// 无更多信息
									MyToast.showToast(SActiveActivity.this,
											"沒有更多的信息了");
								}
							}
						});
					}

					// Set once, on the first successful load; rows added later are reached through
					// the same infos list.
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Intent intent = new Intent(SActiveActivity.this,
									SContentActivity.class);
							// position indexes infos directly, which works because the footer comes
							// after the data rows and is not selectable.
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
				}
				case 2: {// 不存在

					MyToast.showToast(SActiveActivity.this,
							R.string.responseNodata);
					if (loadDialog != null) {
						loadDialog.dismiss();
					}
					break;
				}
				default:
					break;
				}
			}
		};
	}
}
