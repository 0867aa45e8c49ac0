/*
 * Shows a scrolling grid of scenic-spot photos, loaded from the network one page at a time.
 * getData runs a background task that fetches a page of SmallPhoto records, saves each thumbnail
 * and a larger image to local files, appends each larger image's path to ls, and then posts a
 * message to the handler built in getHandler. That handler runs on the UI thread: it rebinds the
 * grid to ls, dismisses the progress dialog and installs a scroll listener that loads the next
 * page when scrolling stops on the last cell. The isloading flag is set while a task runs and is
 * checked before paging, so only one load starts at a time. Tapping a cell opens
 * SinglePhotoActivity with every saved path and the tapped index.
 */
package cn.selnovia.act.voice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.calnevel.global.Config;
import cn.calnevel.global.ConfigP;
import cn.calrevia.view.MyProgressDialog;
import cn.calrevia.view.MyToast;
import cn.selnovia.R;
import cn.selnovia.adapter.MyPhotoAdapter;
import cn.selnovia.app.BMapApiDemoApp;
import cn.selnovia.domain.SmallPhoto;
import cn.selnovia.util.DensityUtil;
import cn.selnovia.util.DeviceTools;
import cn.selnovia.util.FileUtil;
import cn.selnovia.util.GetNetworkInfo;
import cn.selnovia.util.ParseGetRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends Activity {
	private List<SmallPhoto> photos;
	private GridView gridView;
	private Handler handler;
	private File pic_file;
	private Intent intent;// 查看图片的intent
	private ArrayList<String> ls;// 存储路径
	private File bigpic_file;
	private String new_path;
	private TextView title;
	private ProgressDialog progressDialog;// 进度对话框
	private boolean hasNetConnection;
	private int page = 1;// 页码
	private int totalCount;// 总数
	boolean isloading = false;

	public void fanhui(View view) {
		PhotoActivity.this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photos);

		// Stores the screen size in the shared ConfigP fields; the stored height is the full
		// height minus 73 dp converted to pixels.
		ConfigP.deviceWidthHeight = DeviceTools.getDeviceInfo(this);
		ConfigP.deviceWidth = ConfigP.deviceWidthHeight[0];
		ConfigP.deviceHeight = ConfigP.deviceWidthHeight[1] - DensityUtil.dip2px(this, 73);

		// The handler must exist before getData runs, because the background task posts its result
		// messages to it.
		getHandler();

		gridView = (GridView) findViewById(R.id.imagesGridView);

		title = (TextView) findViewById(R.id.title);
		title.setText("景点图片");

		// ls is created once and only appended to, so it keeps the paths from every loaded page
		// and the grid shows all of them.
		ls = new ArrayList<String>();
		getData();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				Bundle bundle = new Bundle();
				// Both the list and the index refer to ls, so the tapped cell and the image opened
				// first are the same entry.
				bundle.putStringArrayList("images", ls);
				bundle.putInt("position", position);
				intent = new Intent(PhotoActivity.this,
						SinglePhotoActivity.class);
				intent.putExtra("data", bundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		// A new dialog is made on every page load; handler messages 0, 1 and 2 dismiss it.
		progressDialog = MyProgressDialog.GetDialog(PhotoActivity.this);
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				try {
					hasNetConnection = GetNetworkInfo
							.getNetwork(PhotoActivity.this);
					// Requests the current page with 12 items; the page size must match the 12 used in the
					// scroll check below.
					photos = ParseGetRequest.getPhotos(hasNetConnection, page, 12,
							Config.scenicId, 0);
				} catch (Exception e) {

					// On an exception, as for a null result, the network error toast is shown and
					// the dialog dismissed.
					e.printStackTrace();
					photos = null;
					handler.sendEmptyMessage(0);
					return null;
				}
				// A null result shows the network error toast, an empty list the no-data toast.
				if (photos == null) {
					handler.sendEmptyMessage(0);

				} else {
					if (photos != null && photos.size() > 0) {
						// The total count is read from the first record of each page and feeds the
						// last-page test in the scroll listener.
						totalCount = Integer.valueOf(photos.get(0)
								.getTotalCount());
						for (SmallPhoto photo : photos) {
							String picPath = photo.getUrl();

							try {

								hasNetConnection = GetNetworkInfo
										.getNetwork(PhotoActivity.this);

								pic_file = FileUtil.saves(hasNetConnection,
										picPath);
								if (pic_file != null) {
									// 8 is the length of "/scenic/", so only the part after its
									// last occurrence is kept; for example, ".../scenic/a/b.jpg"
									// adds "a/b.jpg" to the middle-image base address.
									new_path = "http://images.photohost.example/MiddleImage/"
											+ picPath
													.substring(picPath
															.lastIndexOf("/scenic/") + 8);
									bigpic_file = FileUtil.savebigpic(
											hasNetConnection, new_path);
									// Only photos whose thumbnail and middle image were saved get
									// an entry, so ls can be shorter than photos.
									if (bigpic_file != null)
										ls.add(bigpic_file.getAbsolutePath());
								}

							} catch (IOException e) {
								e.printStackTrace();
								// A failed save skips only this photo; the loop carries on with
								// the rest of the page.
								pic_file = null;
							}
						}
						// Sent once, after the whole page has been saved, so the grid is rebuilt
						// once per page.
						handler.sendEmptyMessage(1);

					} else {
						handler.sendEmptyMessage(2);
					}
					return null;
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// Cleared only after doInBackground returns, so a scroll stop during a load does
				// not request another page.
				isloading = false;

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				isloading = true;
			}

		}.execute();

	}

	private void getHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0: {// 解析失败
					MyToast.showToast(PhotoActivity.this, R.string.neterror);
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					break;
				}
				case 1: {

					BMapApiDemoApp app = (BMapApiDemoApp) getApplication();

					// A new adapter over the whole of ls is set on each page, which puts the
					// earlier pages and the new one in the grid.
					gridView.setAdapter(new MyPhotoAdapter(app
							.getApplicationContext(), ls));

					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					// Set again after each successful page; the new listener replaces the one
					// before it.
					gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
						public void onScrollStateChanged(AbsListView view,
								int scrollState) {
							switch (scrollState) {
							// 当不滚动时
							case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

								if (!isloading) {

									// With 12 per page, the last page is (totalCount + 11) / 12.
									// For example, totalCount 30 gives pages 1 to 3, and the
									// toast appears once page 3 is loaded.
									if (page >= (totalCount + 11) / 12) {
										MyToast.showToast(
												getApplicationContext(),
												"数据已经全部加载");

									} else {

										// A page is requested only when the last visible cell is
										// the last saved path, so a stop anywhere else does
										// nothing.
										if (gridView.getLastVisiblePosition() == (ls
												.size() - 1)) {
											page++;

											getData();
										}
									}
								}
								break;

							default:
								break;
							}
						}

						public void onScroll(AbsListView view,
								int firstVisibleItem, int visibleItemCount,
								int totalItemCount) {

						}
					});

					break;
				}
				case 2: {// 不存在

					MyToast.showToast(getApplicationContext(),
							R.string.responseNodata);
					if (progressDialog != null) {
						progressDialog.dismiss();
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
