/*
 * Shows a static map image with tappable markers and one popup, all stacked in a FrameLayout.
 * Child 0 is the StaticMapBaseView, each following child is one ImageView per LPoint in posivList
 * order, and the last child is the popup. initData must run before the first layout, because
 * onLayout reads the base bitmap. onLayout fits the map to the screen height, or after a zoom
 * takes the map view's own bounds, then places each marker at its coordinates times the same
 * scale. Dragging shifts every child by the map's offset. Tapping a marker fills Config's spot
 * fields and shows the popup above it.
 */
package cn.calrevia.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calnevel.global.Config;
import cn.calnevel.global.ConfigL;
import cn.calnevel.global.ConfigM;
import cn.selnovia.R;
import cn.selnovia.act.voice.VoiceActivity;
import cn.selnovia.domain.LPoint;
import cn.selnovia.interfaces.DragListener;
import cn.selnovia.interfaces.ZoomListener;
import cn.selnovia.util.DensityUtil;
import cn.selnovia.util.SimpleCrypto;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/***
 * 地图浏览
 */
public class LineMapView extends FrameLayout {
	private StaticMapBaseView staticMapView; // 背景图
	private LPoint[] posivList; // 所有坐标信息
	private Bitmap mapBK_base;

	private boolean isZoom;
	private TextView titleTv;
	private boolean isPop;
	private LPoint currentPoint;
	private int oldPicWidth;
	private int oldPicHeight;
	private Paint paint;
	private View mPopView;

	public LineMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public LineMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LineMapView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		staticMapView = new StaticMapBaseView(getContext());
		staticMapView.setListener(new ZoomListener() {

			@Override
			public void onZoom() {
				isZoom = true;
				requestLayout();
			}
		});
		staticMapView.setDragListener(new DragListener() {

			@Override
			public void onDrag(final int left, int top, int right, int bottom) {
				Thread thread = new Thread() {
					public void run() {

					};
				};
				thread.start();
				requestDragLayout(left, top, right, bottom);
			}
		});

		// 用于获取状态栏的高度
		ViewTreeObserver viewTreeObserver = staticMapView
				.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// This runs on every layout pass but measures only once. The top of the window's
				// visible frame is taken as the status bar height, and the map view's usable
				// height becomes deviceHeight minus that value and 48dp. The context must be an
				// Activity, or the cast throws.
				if (state_height == 0) {
					// 获取状况栏高度
					Rect frame = new Rect();
					((Activity) getContext()).getWindow().getDecorView()
							.getWindowVisibleDisplayFrame(frame);
					state_height = frame.top;
					staticMapView.setScreen_H(Config.deviceHeight
							- state_height
							- DensityUtil.dip2px(getContext(), 48));
					staticMapView.setScreen_W(Config.deviceWidth);
				}

			}
		});
		staticMapView.setScaleType(ImageView.ScaleType.FIT_START);
		mPopView = View.inflate(getContext(), R.layout.voice_starmap_pop_voice,
				null);
		// The popup stays hidden until a marker is tapped. Tapping the popup hides it again and
		// opens VoiceActivity with entrance set to lineMap.
		mPopView.setVisibility(View.INVISIBLE);
		mPopView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				v.setVisibility(View.INVISIBLE);
				Intent intent = new Intent(getContext(),
						VoiceActivity.class);
				intent.putExtra("entrance", "lineMap");
				getContext().startActivity(intent);
			}
		});
	}

	/** 状态栏高度 */
	protected int state_height;

	/***
	 * 初始化所有图片
	 * 
	 * @param posivList
	 * @param mapBK_base
	 */
	public void initData(LPoint[] posivList, Bitmap mapBK_base) {
		Typeface font = Typeface.create("宋体", Typeface.BOLD);
		// The paint must exist before addView below runs, because drawSumOnBitmap draws each
		// marker's label with it.
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTypeface(font);
		paint.setTextSize(20);

		this.posivList = posivList;
		this.mapBK_base = mapBK_base;
		addView();
	}

	/***
	 * 将所有坐标点添加进来
	 */
	private void addView() {
		// All children are rebuilt from scratch, so repeated initData calls don't stack
		// duplicates. The original bitmap size is kept so onLayout can compute scales.
		this.removeAllViews();
		oldPicWidth = mapBK_base.getWidth();
		oldPicHeight = mapBK_base.getHeight();
		staticMapView.setImageBitmap(mapBK_base);
		FrameLayout.LayoutParams LP = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		addView(staticMapView, LP);

		// Markers are added in array order, so child i matches posivList[i - 1] in onLayout.
		for (final LPoint point : posivList) {
			ImageView iv = new ImageView(getContext());
			iv.setImageBitmap(drawSumOnBitmap(point));
			addView(iv, LP);
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// 弹出该坐标点的信息
					currentPoint = point;
					setVoiceData();
					updatePopViewPos(v);
					titleTv.setText(point.getSpName());
				}
			});
		}
		// pop布局放在最后
		addView(mPopView, LP);
		// The lookup happens after the popup is added, because findViewById only searches current
		// descendants and the title view lives inside the popup layout.
		titleTv = (TextView) findViewById(R.id.spot_name);
	}

	/***
	 * 绘制坐标点图
	 * 
	 * @param p
	 * @return
	 */
	private Bitmap drawSumOnBitmap(LPoint p) {
		// The icon is decoded once and cached in ConfigL.pos, where it is shared by every marker
		// and every instance of this view.
		if (ConfigL.pos == null) {
			InputStream posisloc = getContext().getResources()
					.openRawResource(R.raw.voice_mapicon);
			BitmapDrawable bmploc = new BitmapDrawable(posisloc);
			ConfigL.pos = bmploc.getBitmap();
			try {
				posisloc.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		Bitmap.Config config = ConfigL.pos.getConfig();
		// getConfig returns null for bitmap formats it cannot name, so ARGB_4444 is used in that
		// case to still allocate a copy of the icon's size.
		if (config == null) {
			config = Bitmap.Config.ARGB_4444;
		}
		Bitmap bitmap = Bitmap.createBitmap(ConfigL.pos.getWidth(),
				ConfigL.pos.getHeight(), config);

		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(ConfigL.pos, new Matrix(), null);
		String sum = p.getSumb();
		// The label is drawn only for a non-empty number. Its baseline sits at half the icon
		// height and it starts 5 px left of centre; for a 40 by 50 icon that is x 15, y 25.
		if (sum != null && !"".equals(sum)) {
			canvas.drawText(sum, ConfigL.pos.getWidth() / 2 - 5,
					ConfigL.pos.getHeight() / 2, paint);
		}
		return bitmap;

	}

	protected void setVoiceData() {
		Config.spotId = currentPoint.getSpId();
		Config.spotName = currentPoint.getSpName();
		Config.spotImageUrl = currentPoint.getImageUrl();
		// The URL defaults to the network player. It switches to a local file if one exists under
		// SD_PATH/Audio/<scenicName>_<scenicId>/, with the file named by the hex of
		// SimpleCrypto.encrypt applied to the spot name.
		Config.spotAudioUrl = Config.URL_NEW_BASEAM + "/unCheckPlayer.aspx?"
				+ "scenicId=" + Config.scenicId + "&spotId=" + Config.spotId
				+ "&voiceTypeId=1";
		String prefix = SimpleCrypto.parseByte2HexStr(SimpleCrypto.encrypt(
				Config.spotName, "0"));
		File f = new File(Config.SD_PATH + "/Audio/" + Config.scenicName + "_"
				+ Config.scenicId + "/全部分景点/" + prefix);
		if (f.exists()) {
			Config.spotAudioUrl = f.getAbsolutePath();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int lv_x = 0, lv_y = 0, posWidth = 0, posHeight = 0;
		int child_count = getChildCount();
		// 只是更新坐标
		if (isPop) {
			isPop = false;
			for (int i = 0; i < child_count; i++) {
				View child = getChildAt(i);
				child.layout(child.getLeft(), child.getTop(), child.getRight(),
						child.getBottom());
			}
			return;
		}
		float scale = 1;
		float a = 0;
		for (int i = 0; i < child_count; i++) {
			View child = getChildAt(i);
			if (0 == i) {
				// 地图要等比缩放
				int child_wid = child.getMeasuredWidth();
				int mapHeight = Config.deviceHeight
						- DensityUtil.dip2px(getContext(), 73);
				StaticMapBaseView mapBaseIv = (StaticMapBaseView) child;
				lv_x = mapBaseIv.getCurrent_Left();
				lv_y = mapBaseIv.getCurrent_Top();
				// In fit mode the scale is mapHeight / oldPicHeight and the map is centred on
				// deviceWidth. For example, a 1000 by 800 image with mapHeight 600 gives scale
				// 0.75 and a scaled width of 750. With a current left of 0 on a 480 px screen,
				// lv_x = 0 - 375 + 240 = -135.
				if (!isZoom) {
					lv_x = lv_x
							- (int) (mapBK_base.getWidth() * (mapHeight / (float) oldPicHeight))
							/ 2 + (Config.deviceWidth / 2);
					child.layout(
							lv_x,
							lv_y,
							lv_x
									+ (int) (mapBK_base.getWidth() * (mapHeight / (float) oldPicHeight)),
							lv_y + mapHeight);
					if (mapBK_base != null) {
						scale = mapHeight / (float) oldPicHeight;
					}
				} else {
					// After a zoom, the map view's own bounds are used, and the scale is its
					// height divided by the original image height.
					int lv_r = mapBaseIv.getCurrent_Right();
					int lv_b = mapBaseIv.getCurrent_Bottom();
					child.layout(lv_x, lv_y, lv_r, lv_b);
					scale = (float) (lv_b - lv_y) / oldPicHeight;
				}
				a = (mapHeight - mapBK_base.getHeight() * scale) / 2;
			} else if (i < child_count - 1) {
				if (0 == posWidth) {
					posWidth = child.getMeasuredWidth();
					posHeight = child.getMeasuredHeight();
				}

				if (posivList != null) {

					LPoint p = posivList[i - 1];
					// Image coordinates are scaled, offset by the map's left and top, then shifted
					// left by half of ConfigM.pw and up by ConfigM.ph. For example, x 200 at scale
					// 0.75 with lv_x -135 gives 15 - pw/2.
					int p_l = (int) (p.getxCoord() * scale + lv_x
							- ConfigM.pw / 2);
					int p_t = (int) (p.getyCoord() * scale + lv_y
							- ConfigM.ph);
					int p_r = p_l + posWidth;
					int p_b = p_t + posHeight;

					child.layout(p_l, p_t, p_r, p_b);
				}
			} else if (currentPoint != null) {
				// pop的层次,每次点击产生一个currentPoint，只不过动态更新了
				int p_l = (int) (currentPoint.getxCoord() * scale + lv_x
						- ConfigM.pw / 2);
				int p_t = (int) (currentPoint.getyCoord() * scale + lv_y
						- ConfigM.ph);
				int pop_wid = child.getMeasuredWidth();
				int pop_hei = child.getMeasuredHeight();
				// This centres the popup on the marker horizontally and puts the popup's bottom on
				// the marker's top. A 200 px popup over a 40 px marker moves 80 px left.
				p_l -= (pop_wid - posWidth) / 2;
				p_t -= pop_hei;
				child.layout(p_l, p_t, p_l + pop_wid, p_t + pop_hei);
			}
		}
	}

	public boolean isZoom() {
		return isZoom;
	}

	public void setZoom(boolean isZoom) {
		this.isZoom = isZoom;
	}

	/***
	 * 拉动下移动所有图标
	 * 
	 * @param dargLeft
	 * @param dargTop
	 * @param dragRight
	 * @param dragBottom
	 */
	public void requestDragLayout(int dargLeft, int dargTop, int dragRight,
			int dragBottom) {
		int childCount = getChildCount();
		int desX = 0, desY = 0;
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			int left = child.getLeft();
			int top = child.getTop();
			int right = child.getRight();
			int bottom = child.getBottom();
			if (0 == i) {
				// Child 0 must be the map, because the difference between its old and new top-left
				// gives the offset applied to every later child.
				desX = dargLeft - left;
				desY = dargTop - top;
				child.layout(dargLeft, dargTop, dragRight, dragBottom);
			} else {
				child.layout(left + desX, top + desY, right + desX, bottom
						+ desY);
			}
		}
	}

	/***
	 * 更新pop的位置和内容
	 * 
	 * @param v
	 */
	public void updatePopViewPos(View v) {
		// This tells the next onLayout to keep current positions rather than recompute them. The
		// popup is the last child and is centred the same way as in onLayout.
		isPop = true;
		int count = getChildCount();
		View child = getChildAt(count - 1);
		child.setVisibility(View.VISIBLE);
		int p_l = v.getLeft();
		int p_t = v.getTop();
		int p_r = v.getRight();
		int p_b = v.getBottom();
		int pop_wid = child.getMeasuredWidth();
		int pop_hei = child.getMeasuredHeight();
		int posWidth = v.getWidth();
		int posHeight = v.getHeight();
		p_l -= (pop_wid - posWidth) / 2;
		p_t -= pop_hei;
		child.layout(p_l, p_t, p_l + pop_wid, p_t + pop_hei);
	}

	/** 放大倍数 */
	private float scale = 1f;

	/***
	 * 放大
	 */
	public void expand() {
		// The zoom level lives in the scale field, which onLayout's local variable of the same
		// name hides. It moves in steps of 0.5, and the bound is checked before the step, so 1
		// becomes 1.5. This method passes true to setScale, while narrow passes false.
		if (scale < StaticMapBaseView.MAX_SCALE) {
			scale += 0.5;
			staticMapView.setScale(scale, true);
		}
	}

	/***
	 * 缩小
	 */
	public void narrow() {
		if (scale > StaticMapBaseView.MIN_SCALE) {
			scale -= 0.5;
			staticMapView.setScale(scale, false);
		}
	}

}
