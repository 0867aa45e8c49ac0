/*
 * Full-screen photo viewer: it hands a list of image paths and a start index from the launching
 * intent to a ViewArea that fills ll_viewArea; the back button just finishes.
 */
package cn.selnovia.act.voice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.calrevia.view.ViewArea;
import cn.selnovia.R;

import java.util.ArrayList;

public class SinglePhotoActivity extends Activity{
	
	private ViewArea viewArea;//展示照片的自定义组件
	private LinearLayout ll_viewArea;//容纳viewArea的容器
	private LayoutParams parm;//容器的参数
	private int position;//显示照片的索引位置
	private String title;//当前图片的标题
	TextView titletv;
	private ArrayList<String> images;//图片路径集合
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singlephoto);
		// The intent must carry a "data" bundle with an "images" string list; a missing "position"
		// reads as 0.
		Bundle bundle =getIntent().getBundleExtra("data");
		images= bundle.getStringArrayList("images");
		position = bundle.getInt("position");
		ll_viewArea=(LinearLayout) findViewById(R.id.ll_viewArea);
		parm = new LayoutParams( 
			      LayoutParams.FILL_PARENT, 
			      LayoutParams.MATCH_PARENT); 
		viewArea=new ViewArea(SinglePhotoActivity.this, position, images);
		ll_viewArea.addView(viewArea, parm);
		
	}
	
	//用于返回的按钮处理
	public void fanhui(View view) {
		this.finish();
	}
}
