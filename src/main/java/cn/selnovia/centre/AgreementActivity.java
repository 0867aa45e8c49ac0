/*
 * Shows a blank page layout titled with a fixed agreement title, set in both its header and title
 * text views.
 */
package cn.selnovia.centre;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.selnovia.R;

public class AgreementActivity extends Activity {

	private TextView titletv;
	private TextView title_content;
	private TextView content_tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blank_layout);
		titletv = (TextView) findViewById(R.id.title_blank);
		title_content = (TextView) findViewById(R.id.title_content);
		content_tv =(TextView) findViewById(R.id.content_tv);
		// One string feeds both views, so the header and the title always match.
		String title = "注册协议";
		titletv.setText(title);
		title_content.setText(title);
	}
	 
}
