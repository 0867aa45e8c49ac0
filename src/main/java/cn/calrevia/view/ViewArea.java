/*
 * A FrameLayout holding one TouchView that shows an image file picked from linkList by position,
 * centred and sized to fill as much of the screen as it can without changing the image's aspect
 * ratio. The constructor does all the work. It reads the display size, loads the bitmap with the
 * app icon as fallback, computes the layout size and sets a slide-in animation. The context must
 * be an Activity.
 */
package cn.calrevia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import cn.selnovia.R;
import cn.selnovia.act.voice.TouchView;
import cn.selnovia.util.GetNetworkInfo;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class ViewArea extends FrameLayout {

	private TouchView touchView;
	private int imgDisplayW, imgDisplayH; //屏幕显示尺寸
	private int imgW,imgH; //图片原始尺寸
	private boolean hasNetConnection;
	private Bitmap img;

	public ViewArea(Context context, int position, ArrayList<String> linkList) {
		super(context);
		imgDisplayW = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		imgDisplayH = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getHeight();
		touchView = new TouchView(context, imgDisplayW, imgDisplayH, position,
				linkList);

		hasNetConnection = GetNetworkInfo.getNetwork(context);

		try {
			// The position wraps around the list, so any index picks an entry. A null entry, or
			// one that can't be read, falls back to the app icon.
			if (linkList.get(position % linkList.size()) != null) {
				InputStream in = new BufferedInputStream(
						new FileInputStream(linkList.get(position
								% linkList.size())));
				img = BitmapFactory.decodeStream(in);
				in.close();
			} else {
				img = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon);
			}
		} catch (Exception e) {
			e.printStackTrace();
			img = null;
		}
		// Covers both a read that threw and a stream that decoded to null.
		if (img == null) {
			img = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
		}
		touchView.setImageBitmap(img);

		imgW = img.getWidth();
		imgH = img.getHeight();
		int layout_w, layout_h;
		// Whichever side is relatively tighter fills the screen. For a 1080x1920 display and a
		// 1000x1000 image, 0.5625 is not above 1, so the width fills and the height becomes 1080.
		if ((float) imgDisplayW / imgDisplayH > (float) imgW / imgH) {
			layout_h = imgDisplayH;
			layout_w = (int) (imgW * ((float) imgDisplayH / imgH));
		} else {
			layout_w = imgDisplayW;
			layout_h = (int) (imgH * ((float) imgDisplayW / imgW));
		}
		FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams( layout_w,
				layout_h);
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_left_in);

		touchView.setAnimation(animation);
		parms.gravity = Gravity.CENTER;
		touchView.setLayoutParams(parms);
		addView(touchView);
	}

}
