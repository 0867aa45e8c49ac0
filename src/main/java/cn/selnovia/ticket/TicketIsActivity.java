/*
 * Shows one scenic area's price notes and picture, loaded off the main thread. onCreate sets the
 * title from Config.scenicName and creates the Handler before initData starts the worker, because
 * the worker reports only through that handler. The worker fetches the info JSON, then downloads
 * and decodes the picture named in it. ticketInfo and bm are shared with the main thread: the
 * worker fills them before it sends a message code, and the handler reads them to fill the views
 * and dismiss the progress dialog. The booking action opens the ticket list for the same area.
 */
package cn.selnovia.ticket;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calnevel.global.Config;
import cn.calrevia.view.MyProgressDialog;
import cn.calrevia.view.MyToast;
import cn.selnovia.R;
import cn.selnovia.domain.ticketis;
import cn.selnovia.util.ParseJson;

import java.io.InputStream;
import java.net.URL;

public class TicketIsActivity extends Activity {
	// 定义每个景区图片
	private ImageView ticketisimage;
	// 定义景区须知
	private TextView ticketissoptlistitemtextview;
	// 定义景区名称
	TextView suntextbiao;
	// 定义景区图片
	Bitmap bm;
	/**
	 * Created on the main thread with no Looper argument, so handleMessage runs on the main thread
	 * and may touch views.
	 */
	Handler handler;
	// 进度调
	private ProgressDialog progressDialog;
	// 定义json路径
	String path = "http://single.scenic.example/piao/getScenicInfo.aspx?scenicId=";
	// 定义对象
	ticketis ticketInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticketis);
		ticketisimage = (ImageView) this.findViewById(R.id.ticketisimage);
		ticketissoptlistitemtextview = (TextView) this
				.findViewById(R.id.ticketissoptlistitemtextview);
		suntextbiao = (TextView) findViewById(R.id.suntextbiao);
		suntextbiao.setText(Config.scenicName+ "门票");
		getHandler();
		initData();
	}
	public  void fanhui(View view){
		finish();
	}
	/**
	 * 预订
	 */
	public void yuding(View view){
		Intent intent=new Intent(this,TicketScenicdeTailedActivity.class);
		intent.putExtra("name", Config.scenicName);
		intent.putExtra("id", Config.scenicId);
		startActivity(intent);
	}
	private void getHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 0 means no data or a failure, 1 means the picture and notes are ready, 2 means
				// only the notes are ready because the picture could not be loaded.
				switch (msg.what) {
				case 0:
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					MyToast.showToast(TicketIsActivity.this, R.string.neterror);
					break;
				case 1:
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					// bm was assigned by the worker before it sent code 1, so it holds the decoded
					// picture here.
					ticketisimage.setImageBitmap(bm);
					ticketissoptlistitemtextview.setText(ticketInfo.getPriceNotes());
					break;
				case 2:
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					ticketissoptlistitemtextview.setText(ticketInfo.getPriceNotes());
					break;
				default:
					break;
				}
			}
		};
	}

	private void initData() {
		// Kept in a field so the handler can dismiss it whatever the outcome.
		progressDialog = MyProgressDialog.GetDialog(TicketIsActivity.this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This empty object is replaced by the parse result on the next call, which may be
				// null.
				ticketInfo = new ticketis();
				path = path + Config.scenicId;
				try {
					ticketInfo = ParseJson.getticketis(path);
					if (ticketInfo != null) {
						try {
							URL picUrl = new URL(ticketInfo.getPicUrl());
							InputStream in = picUrl.openStream();
							// BitmapFactory.decodeStream returns null when the bytes cannot be
							// decoded, which leads to code 2 and shows the notes without a
							// picture.
							bm = BitmapFactory.decodeStream(in);
							in.close();
							if (bm != null) {
								handler.sendEmptyMessage(1);
							} else {
								handler.sendEmptyMessage(2);
							}
						} catch (Exception e) {
							handler.sendEmptyMessage(2);
						}
					} else {
						handler.sendEmptyMessage(0);
					}
				} catch (Throwable e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}
}
