/*
 * Month grid for choosing a stay. month always points at day 1 of the month being shown. showMonth
 * rebuilds the header, blank and day cells in days and records in first where day 1 sits; xuanze
 * then maps a tapped position back to a date using that offset. shangyue and xiayue move month and
 * redraw, while the chosen check-in date survives paging, so a stay can span two months.
 */
package cn.selnovia.calendarcontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selnovia.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 入住日历：先点入住日期，再点离店日期，以resultCode 20返回nightCount、inDateStr、outDateStr
 */
public class CalendarContorlActivity extends Activity {
	private Calendar month = Calendar.getInstance();
	private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	private List<String> days = new ArrayList<String>();
	private int first;// 本月1号在表格中的位置
	private Calendar inDate;
	private String inDateStr;
	private TextView topDate, inDateTabTv;
	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_main);
		topDate = (TextView) findViewById(R.id.Top_Date);
		inDateTabTv = (TextView) findViewById(R.id.inDateTabTv);
		gridView = new GridView(this);
		gridView.setNumColumns(7);
		((LinearLayout) findViewById(R.id.editmyprofilelinear)).addView(gridView);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				xuanze(position);
			}
		});
		// Day 1 is needed so that DAY_OF_WEEK in showMonth gives the weekday of the 1st;
		// add(MONTH) keeps it on day 1.
		month.set(Calendar.DAY_OF_MONTH, 1);
		showMonth();
	}

	public void shangyue(View v) {
		month.add(Calendar.MONTH, -1);
		showMonth();
	}

	public void xiayue(View v) {
		month.add(Calendar.MONTH, 1);
		showMonth();
	}

	/**
	 * 星期一行，1号前补空格，再排本月日期
	 */
	private void showMonth() {
		topDate.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
		days.clear();
		for (String s : "日一二三四五六".split("")) {
			days.add(s);
		}
		// Calendar.SUNDAY is 1 and the header starts with Sunday, so the 1st goes DAY_OF_WEEK - 1
		// cells past the header; with a seven-cell header and a month starting on Wednesday (4),
		// first is 10.
		first = days.size() + month.get(Calendar.DAY_OF_WEEK) - 1;
		while (days.size() < first) {
			days.add("");
		}
		for (int i = 1; i <= month.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
			days.add(i + "");
		}
		gridView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, days));
	}

	/**
	 * 今天以前的日期不可选；不晚于入住日期的点击重选入住日期
	 */
	private void xuanze(int position) {
		// Header and blank cells both lie before first, so tapping them does nothing.
		if (position < first) {
			return;
		}
		Calendar c = (Calendar) month.clone();
		// Continuing that example, position 12 gives day 12 - 10 + 1 = 3.
		c.set(Calendar.DAY_OF_MONTH, position - first + 1);
		String date = formatter.format(c.getTime());
		// yyyy-MM-dd is zero-padded, so string order equals date order; today itself can still be
		// chosen.
		if (date.compareTo(formatter.format(new Date())) < 0) {
			return;
		}
		if (inDateStr == null || date.compareTo(inDateStr) <= 0) {
			inDate = c;
			inDateStr = date;
			inDateTabTv.setText("入住：" + date);
			return;
		}
		Intent intent = new Intent();
		// Both calendars are clones of month and keep its time of day, so the gap is whole days
		// except for clock changes, which the rounding absorbs; check-in on the 3rd and check-out
		// on the 5th gives 172800000 / 86400000 = 2 nights.
		intent.putExtra("nightCount", (int) Math.round((c.getTimeInMillis() - inDate.getTimeInMillis()) / 86400000.0));
		intent.putExtra("inDateStr", inDateStr);
		intent.putExtra("outDateStr", date);
		setResult(20, intent);
		finish();
	}
}
