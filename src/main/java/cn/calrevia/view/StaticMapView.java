/*
 * A FrameLayout that stacks a zoomable StaticMapBaseView, one marker image per MPoint and a popup,
 * in that order, and keeps the markers and popup pinned to bitmap coordinates as the map moves.
 * initData must be called with points and a bitmap before layout, since onLayout reads both. Zoom
 * steps reach onLayout through the ZoomListener, which sets isZoom and requests a layout. Drags go
 * through requestDragLayout, which shifts every child by the map's offset. Tapping a marker makes
 * it currentPoint, writes its details into static Config fields and shows the popup above it;
 * tapping the popup opens VoiceActivity.
 */
package cn.calrevia.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calnevel.global.Config;
import cn.calnevel.global.ConfigM;
import cn.selnovia.R;
import cn.selnovia.act.voice.VoiceActivity;
import cn.selnovia.domain.MPoint;
import cn.selnovia.interfaces.DragListener;
import cn.selnovia.interfaces.ZoomListener;
import cn.selnovia.util.DensityUtil;
import cn.selnovia.util.SimpleCrypto;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class StaticMapView extends FrameLayout {

	private Bitmap mapBK_base;
	private View mPopView;
	private TextView titleTv;
	private StaticMapBaseView staticMapView;
	/**
	 * Child i+1 is the marker for posivList[i].
	 */
	private MPoint[] posivList;
	/**
	 * Point whose marker was tapped last; the popup is only laid out once this is set.
	 */
	private MPoint currentPoint;

	/**
	 * Bitmap size at initData, the base for turning bitmap coordinates into pixels.
	 */
	private int oldPicWidth;
	private int oldPicHeight;

	/**
	 * False until the first zoom step; until then onLayout sizes the map itself instead of using
	 * the frame StaticMapBaseView stored.
	 */
	private boolean isZoom;
	/**
	 * Set by updatePopViewPos so that the next onLayout keeps every child where it is.
	 */
	private boolean isPop;
	/**
	 * Top of the window's visible display frame; zero means not yet measured.
	 */
	protected int state_height;
	/**
	 * Level for expand and narrow, moved in 0.5 steps within 0.5..3.0.
	 */
	private float scale = 1;

	public StaticMapView(Context context) {
		super(context);
		initView();
	}

	public StaticMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public StaticMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		staticMapView = new StaticMapBaseView(getContext());
		// A zoom step sets isZoom so onLayout keeps the map's own frame, then relayouts so the
		// markers follow.
		staticMapView.setListener(new ZoomListener() {

			@Override
			public void onZoom() {
				setZoom(true);

				requestLayout();
			}
		});
		staticMapView.setDragListener(new DragListener() {

			@Override
			public void onDrag(int left, int top, int right, int bottom) {
				new Thread() {
					@Override
					public void run() {

					}
				}.start();
				// The map does not move itself on a drag; its clamped frame is applied here
				// together with all overlays.
				requestDragLayout(left, top, right, bottom);
			}
		});
		ViewTreeObserver viewTreeObserver = staticMapView
				.getViewTreeObserver();
		// The usable height excludes the area above the visible frame's top. The context must be
		// an Activity for the cast below.
		viewTreeObserver
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {

						if (state_height == 0) {

							Rect frame = new Rect();
							((Activity) getContext()).getWindow().getDecorView()
									.getWindowVisibleDisplayFrame(frame);
							state_height = frame.top;
							staticMapView.setScreen_H(Config.deviceHeight-state_height);
							staticMapView.setScreen_W(Config.deviceWidth);

						}
					}
				});

		staticMapView.setScaleType(ImageView.ScaleType.FIT_START);

		mPopView = View.inflate(getContext(), R.layout.voice_starmap_pop_voice, null);
		// Hidden until updatePopViewPos shows it; a tap hides it again before starting
		// VoiceActivity.
		mPopView.setVisibility(View.INVISIBLE);
		mPopView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				v.setVisibility(View.INVISIBLE);

				Intent intent = new Intent(getContext(), VoiceActivity.class);
				getContext().startActivity(intent);

			}
		});

	}

	/**
	 * Rebuilds the children from the points; the bitmap must not be null.
	 */
	public void initData(MPoint[] posivList, Bitmap mapBK_base) {
		this.posivList = posivList;
		this.mapBK_base = mapBK_base;
		addView();
	}

	private void addView() {

		// Clearing first lets initData run again without duplicating children.
		removeAllViews();
		oldPicWidth = mapBK_base.getWidth();
		oldPicHeight = mapBK_base.getHeight();
		staticMapView.setImageBitmap(mapBK_base);

		FrameLayout.LayoutParams LP = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		addView(staticMapView,LP);
		
		// The marker bitmap is decoded once from a raw resource and kept in ConfigM, shared by
		// every instance and marker.
		if(ConfigM.pos43_57 == null){
			InputStream posis43_57 = getContext().getResources().openRawResource(R.raw.voice_mapicon);
			BitmapDrawable bmp43_57 = new BitmapDrawable(posis43_57);
			ConfigM.pos43_57 = bmp43_57.getBitmap();
			try {
				posis43_57.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Each listener captures its own point; all markers share one LayoutParams.
		for (final MPoint point : posivList) {
			ImageView iv = new ImageView(getContext());
			iv.setImageBitmap(ConfigM.pos43_57);
			addView(iv,LP);
			iv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) { 
						currentPoint = point; 
						setVoiceData();
						updatePopViewPos(v);
						titleTv.setText(point.getSpName());
				}
			});
		}
		// The popup must be the last child, since onLayout and updatePopViewPos find it by
		// position.
		addView(mPopView, LP);
		// Looked up after the popup is added, because findViewById searches only attached
		// children.
		titleTv = (TextView) findViewById(R.id.spot_name);
	}

	/**
	 * 设置当前景点的语音数据，本地已有音频时使用本地文件
	 */
	protected void setVoiceData() { 
			// Publishes the tapped point through static Config fields. The audio location defaults
			// to the remote player address and is replaced by a local file path when one exists.
			Config.spotId = currentPoint.getSpId();
			Config.spotName = currentPoint.getSpName();
			Config.spotImageUrl = currentPoint.getImageUrl();
			

			Config.spotAudioUrl = "http://audio.tourguide.example/am/unCheckPlayer.aspx?scenicId="
					+ Config.scenicId + "&spotId=" + Config.spotId + "&voiceTypeId=1";
			// The local file name comes from the spot name via SimpleCrypto and hex encoding,
			// under a folder named from the scenic name and id.
			String prefix = SimpleCrypto.parseByte2HexStr(SimpleCrypto.encrypt(Config.spotName, "0"));
			File f = new File(Config.SD_PATH + "/Audio/" + Config.scenicName + "_" + Config.scenicId
					+ "/全部分景点/" + prefix);  
			if (f.exists()) { 
				Config.spotAudioUrl = f.getAbsolutePath();
			}
	}
 
	/**
	 * Children are placed by index: 0 is the map, 1..count-2 are markers and count-1 is the popup.
	 */
	@Override
	protected void onLayout(boolean sizeChanged, int viewLeft, int viewTop,
			int viewRight, int viewBottom) {
		// 获得子View的个数
		int count = this.getChildCount();
		// 弹出框刚定位过时，保持所有子View的当前位置
		if (isPop) {
			// Clearing the flag freezes only the one layout right after a marker tap.
			isPop = false;
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				child.layout(child.getLeft(), child.getTop(), child.getRight(),
						child.getBottom());
			}
			return;
		}

		int left = 0;
		int top = 0;
		int posWidth = 0, posHeight = 0;
		float scalex = 1;
		for (int i = 0; i < count; i++) {

			View child = getChildAt(i);
			if (i == 0) {
				int boxWidth = child.getMeasuredWidth();

				// Target map height for the first fit: device height minus 25dp.
				int mapHeight = Config.deviceHeight
						- DensityUtil.dip2px(getContext(), 25);
				StaticMapBaseView mapBaseIv = (StaticMapBaseView) child;
				left = mapBaseIv.getCurrent_Left();
				top = mapBaseIv.getCurrent_Top();
				if (!isZoom) {
					// Before any zoom the stored left is 0, and the map is scaled to mapHeight and
					// centred. A 2000x1000 bitmap with mapHeight 1500 becomes 3000 wide, and with
					// device width 1080 left becomes -(1500 - 540) = -960.
					left -= (int) (mapBK_base.getWidth() * ((float) mapHeight / oldPicHeight)) / 2
							- Config.deviceWidth / 2;
					child.layout(
							left,
							top,
							(int) (mapBK_base.getWidth() * ((float) mapHeight / oldPicHeight)) + left,
							top + mapHeight);
					// 缩放
					scalex = mapBK_base != null ? (float) mapHeight
							/ oldPicHeight : 1;

				} else {
					// After a zoom the stored frame is used as it is, and the scale follows from
					// its height.
					int right = mapBaseIv.getCurrent_Right();
					int bottom = mapBaseIv.getCurrent_Bottom();
					child.layout(left, top, right, bottom);
					scalex = (float) (bottom - top) / oldPicHeight;
				}

				float m = mapHeight - mapBK_base.getHeight() * scalex;
				float h = m / 2;
			} else if (i < count - 1) {
				// The first marker's measured size is reused for all, as they share one bitmap.
				if (posWidth == 0) {
					posWidth = child.getMeasuredWidth();
					posHeight = child.getMeasuredHeight();
				}

				if (posivList != null) {
					MPoint p = posivList[i - 1];
					// Bitmap coordinate times scalex, plus the map's left or top, less half of
					// ConfigM.pw horizontally and all of ConfigM.ph vertically. With x 100, scalex
					// 1.5 and left -960, l is -810 minus ConfigM.pw/2.
					int l = (int) (p.getxCoord() * scalex + left - ConfigM.pw / 2);
					int t = (int) (p.getyCoord() * scalex + top - ConfigM.ph);
					int r = l + posWidth;
					int b = t + posHeight;
					child.layout(l, t, r, b);
				}
			} else if (currentPoint != null) {
				// The popup repeats the marker's calculation and then sits centred above it, so it
				// follows zooms.
				int l = (int) (currentPoint.getxCoord() * scalex + left - ConfigM.pw / 2);
				int t = (int) (currentPoint.getyCoord() * scalex + top - ConfigM.ph);
				int popWidth = child.getMeasuredWidth();
				int popHeight = child.getMeasuredHeight();

				int popLeft = l - (popWidth - posWidth) / 2;
				int popTop = t - popHeight;

				child.layout(popLeft, popTop, popLeft + popWidth, popTop
						+ popHeight);
			}
		}
	}

	public boolean isZoom() {
		return isZoom;
	}

	public void setZoom(boolean isZoom) {
		this.isZoom = isZoom;
	}

	/**
	 * Child 0 must be the map: its old left and top against the new frame give the offset added to
	 * every other child.
	 */
	public void requestDragLayout(int dargLeft, int dargTop, int dragRight,
			int dragBottom) {
		int count = getChildCount();

		int desX = 0;
		int desY = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);

			int left = child.getLeft();
			int top = child.getTop();
			int right = child.getRight();
			int bottom = child.getBottom();

			if (i == 0) {
				desX = dargLeft - left;
				desY = dargTop - top;
				child.layout(dargLeft, dargTop, dragRight, dragBottom);
			} else {
				child.layout(left + desX, top + desY, right + desX, bottom
						+ desY);
			}
		}
	}

	/**
	 * Shows the last child centred above v's current frame. A 60px marker at left 300 and a 200px
	 * popup give popLeft 230, and isPop makes the next onLayout keep it there.
	 */
	public void updatePopViewPos(View v ) {
		isPop = true;
		int count = this.getChildCount();
		View child = this.getChildAt(count - 1);
		child.setVisibility(View.VISIBLE);
		int left = v.getLeft();
		int top = v.getTop();
		int right = v.getRight();
		int bottom = v.getBottom();

		int popWidth = child.getMeasuredWidth();
		int popHeight = child.getMeasuredHeight();

		int posWidth = v.getWidth();
		int posHeight = v.getHeight();

		int popLeft = left - (popWidth - posWidth) / 2;
		int popTop = top - popHeight;

		child.layout(popLeft, popTop, popLeft + popWidth, popTop + popHeight);

	}
 
	/** 扩大*/
	public void expand() {
		// The map measures this level against its first recorded frame.
		if (scale < StaticMapBaseView.MAX_SCALE) {
			scale += 0.5;
			staticMapView.setScale(scale, true);
		}
	}

	/** 缩小*/
	public void narrow() {
		// Shrinks through the map's non-expanding path, which has no bound of its own.
		if (scale > StaticMapBaseView.MIN_SCALE) {
			scale -= 0.5;
			staticMapView.setScale(scale, false);
		}

	}

}
