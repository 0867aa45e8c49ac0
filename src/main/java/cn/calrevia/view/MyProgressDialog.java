package cn.calrevia.view;

import android.app.ProgressDialog;
import android.content.Context;

public class MyProgressDialog {

	/**
	 * Uses the default "loading, please wait" message.
	 */
	public static ProgressDialog GetDialog(Context context) {
		return GetDialog(context, "正在加载，请稍候...");
	}

	/**
	 * Creates the dialog and shows it at once; the caller dismisses it.
	 */
	public static ProgressDialog GetDialog(Context context, String msg) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.show();
		return dialog;
	}
}
