/*
 * Room-count picker. It hides the options above AroundTicketFillActivity.MaxRoomNum and, on a tap,
 * stores the tapped label in AroundTicketFillActivity.room before closing.
 */
package cn.selnovia.around;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.selnovia.R;

/**
 * 选择房间数，结果放在AroundTicketFillActivity.room（"1 间".."5 间"）
 */
public class AroundTicketFillRoomActivity extends Activity {
	private int[] ids = { R.id.aroundfilljian1, R.id.aroundfilljian2,
			R.id.aroundfilljian3, R.id.aroundfilljian4, R.id.aroundfilljian5 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aroundticketfillromm);
		// 超过可订房间数（Amount）的选项不显示
		for (int i = Integer.parseInt(AroundTicketFillActivity.MaxRoomNum); i < ids.length; i++) {
			findViewById(ids[i]).setVisibility(View.GONE);
		}
	}

	public void xuanze(View v) {
		AroundTicketFillActivity.room = ((TextView) v).getText().toString();
		finish();
	}
}
