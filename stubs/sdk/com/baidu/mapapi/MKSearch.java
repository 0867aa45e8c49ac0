// Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi.MKSearch): a walking search answers, on the main
// thread, with one straight route from the start node's point to the end node's point.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

public class MKSearch {
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		MKRoutePlan plan = new MKRoutePlan();
		plan.routes.add(new MKRoute(start.pt, end.pt));
		final MKWalkingRouteResult result = new MKWalkingRouteResult();
		result.plans.add(plan);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onGetWalkingRouteResult(result, 0);
			}
		});
		return 0;
	}
}
