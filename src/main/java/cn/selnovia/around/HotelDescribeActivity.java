/*
 * Shows the hotel name and description passed in the "name" and "detail" extras.
 */
package cn.selnovia.around;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selnovia.R;

public class HotelDescribeActivity extends Activity {
	private TextView uniqueServedetail;
	private TextView textbiao;
	private ImageView image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_describe);
		getView();
		getData();
	}
/**
 * 界面返回功能
 * @param view
 */
	public void fanhui(View view) {
		finish();
	}

	/**
	 * 页面赋值
	 */
	private void getData() {
		String name=getIntent().getStringExtra("name");
		String detail=getIntent().getStringExtra("detail");
		// Uses the same 7-character title cut as the hotel screen; name must be non-null because
		// length() is called on it.
		if (name.length()>7) {
			textbiao.setText(name.substring(0,7)+"...");
		} else {
			textbiao.setText(name);
		}
		// The "imgUri" extra is not read here, so the image view keeps whatever the layout gives
		// it.
		uniqueServedetail.setText("      " + detail);
	}
/**
 * 获取各个组件
 */
	private void getView() {
		image = (ImageView) findViewById(R.id.image);
		uniqueServedetail = (TextView) findViewById(R.id.unique_servedetail);
		textbiao = (TextView) findViewById(R.id.suntextbiao);
	}
}
