/*
 * Specialty list that reuses MyActiveAdapter's title-and-time rows with no changes.
 */
package cn.selnovia.adapter;

import android.content.Context;

import cn.selnovia.domain.ScenicActive;

import java.util.List;

/**
 * 景区特产列表：每行标题和时间，与景区活动列表相同
 */
public class MysActiveAdapter extends MyActiveAdapter {

	public MysActiveAdapter(Context context, List<ScenicActive> infos) {
		super(context, infos);
	}
}
