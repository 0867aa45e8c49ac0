/*
 * Shows the details of one activity. Name, time and title come from intent extras and are shown at
 * once, while getData's thread loads the picture from the "image" address and then the text from
 * the "link" address. The thread stores its results in bm and content before posting a message,
 * and the handler reads those fields on the UI thread: 1 shows the picture, 3 hides it, 2 shows
 * the text, and 0 shows a network error toast. The two loads are independent, so a failed picture
 * still lets the text load.
 */
package cn.selnovia.act.voice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calrevia.view.MyToast;
import cn.selnovia.R;
import cn.selnovia.util.FileService;
import cn.selnovia.util.FileUtil;
import cn.selnovia.util.GetNetworkInfo;
import cn.selnovia.util.ParseGetRequest;

import java.io.InputStream;
import java.net.URL;

public class SContentActivity extends Activity {

	private TextView nametv;
	
	private ImageView imageiv;
	private TextView infotv;
	
	private String name;
	private String imageurl;
	private String textUrl;
	private String titlestr;
	private TextView title;
	private TextView time;
	private String timestr;
	
	private Bitmap bm;
	private String content;
	private Handler handler;
	private boolean hasNetConnection;
	
	private void getHandler(){
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0: {// 加载失败
					MyToast.showToast(SContentActivity.this, R.string.neterror);
					break;
				}
				case 1:{//赋值图片
					imageiv.setImageBitmap(bm);
					break;
				}
				case 2:{//解析文件
					
					// The text's own markers become layout: "{$t}" turns into two full-width
					// spaces as a paragraph indent, and "{$n}" turns into a line break.
					String info=FileUtil.replace(content, "{$t}", "\u3000\u3000");
					info=FileUtil.replace(info, "{$n}", "\n");
					infotv.setText(info);
					break;
					
				}
				case 3:{//图片加载失败
					imageiv.setVisibility(ImageView.GONE);//隐藏
					break;
				}
				default:
					break;
				}
					
				}
			}
		;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 连接获得图片的handler
		getHandler();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scontent);
		Intent intent=getIntent();
		name=intent.getStringExtra("name");
		imageurl=intent.getStringExtra("image");
		textUrl=intent.getStringExtra("link");
		titlestr=intent.getStringExtra("title");
		timestr=intent.getStringExtra("time");
		nametv=(TextView)findViewById(R.id.name);
		imageiv=(ImageView)findViewById(R.id.image);
		infotv=(TextView)findViewById(R.id.info);
		title=(TextView)findViewById(R.id.title);
		time=(TextView)findViewById(R.id.time);
		nametv.setText(name);
		time.setText(timestr);
		title.setText(titlestr);
		getData();
		
		
		
	}
	
	/**
	 * 获取数据
	 */
	private void getData(){
	
		new Thread(new Runnable() {
			
			public void run() {
				try {
					URL picUrl = new URL(imageurl);
					InputStream is = picUrl.openStream();
					bm = BitmapFactory.decodeStream(is);
					is.close();
					// If the stream cannot be decoded, bm is null and no message is sent, so the
					// picture stays blank but is not hidden.
					if(bm != null){
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(3);
				}
				
				try {
					hasNetConnection = GetNetworkInfo
							.getNetwork(SContentActivity.this);
					InputStream is = ParseGetRequest.getInputStream(hasNetConnection, textUrl);
					content = new String(FileService.readFile(is));
					
					// The two replacements strip the result wrapper by plain text substitution, so
					// every occurrence is removed, not only the ones at either end.
					content =content.replace("{\"result\":\"", "");
					content =content.replace("\"}", "");
					if (content != null){
						handler.sendEmptyMessage(2);
					}else{
						handler.sendEmptyMessage(0);
					}
				}catch (Throwable e) {
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
		
		
	
	}
	
public void fanhui(View view) {
	SContentActivity.this.finish();
	}
	

}
