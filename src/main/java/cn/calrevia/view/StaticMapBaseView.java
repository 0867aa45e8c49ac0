/*
 * An ImageView that the user drags with one finger and pinch-zooms with two, and that can also be
 * stepped to a zoom level from outside through setScale(float, boolean). It does not move itself
 * when dragged: onTouchMove works out a clamped frame and hands it to the DragListener. Zooming
 * calls setFrame directly and then fires the ZoomListener. setImageBitmap must run before a pinch,
 * since it sets the size limits. onLayout records the first frame it gets as the reference for
 * level zooming and compares it with whatever screen size has been set by then. The isControl_H
 * and isControl_V flags, recomputed after each zoom, decide which axes a drag may move.
 */
package cn.calrevia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import cn.calnevel.global.Config;
import cn.selnovia.interfaces.DragListener;
import cn.selnovia.interfaces.ZoomListener;
import cn.selnovia.util.DensityUtil;

/**
 * 静态地图View，用于实现拖放，缩放
 */
public class StaticMapBaseView extends ImageView {
	// 最大放大为三倍
	public static final float MAX_SCALE = 3.0F;
	// 最小缩小一半
	public static final float MIN_SCALE = 0.5F;
	private Activity mActivity;
	/**
	 * Notified after each frame change made by either setScale overload.
	 */
	private ZoomListener listener;
	/**
	 * Receives the clamped frame computed during a one-finger drag; this view never calls layout
	 * for a drag itself.
	 */
	private DragListener dragListener;
	// 拖放，放大效果对象
	private ScaleAnimation scaleAnimation;
	// 触发模式
	private enum MODE {
		NONE, DRAG, ZOOM
	};

	// 当前模式
	private MODE mode = MODE.NONE;
	// 起始坐标
	private int start_x, start_y;
	// 移动当中坐标
	private int current_x, current_y;
	// 水平移动，垂直移动
	private int disX;
	private int disY;
	// 移动当中坐标区域
	private int current_Left;
	/**
	 * Frame the zoom code last applied. StaticMapView.onLayout reads it back through the getters,
	 * and all four being zero tells setScale(float, boolean) that it has not been seeded yet.
	 */
	private int current_Right;
	private int current_Bottom;
	private int current_Top;
	// 图片原始尺寸
	private int bitmap_W;
	private int bitmap_H;

	// 初始四个点的坐标
	private int start_Top = -1, start_Right = -1, start_Bottom = -1,
			start_Left = -1;

	/**
	 * Screen size supplied by the owner; it stays zero until set, and the edge tests in onLayout
	 * and both setScale methods then compare against 0.
	 */
	private int screen_W;
	private int screen_H;
	// 最大放大尺寸
	private int MAX_W;
	/**
	 * Three times and half the bitmap size, set in setImageBitmap; the pinch path caps growth by
	 * MAX_W.
	 */
	private int MAX_H;

	// 最小缩小尺寸
	private int MIN_W;
	private int MIN_H;

	// 图像上次变换比例
	private float scale_temp;

	// 垂直操作
	private boolean isControl_V = false;
	// 水平操作
	private boolean isControl_H = false;

	private boolean isScaleAnim = false;
	/**
	 * Finger spacing in pixels at the last applied pinch step.
	 */
	private float beforeLenght, afterLenght;

	public StaticMapBaseView(Context context) {
		super(context);
	}

	public StaticMapBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
	}

	/**
	 * Besides showing bm, records its size and derives the limits from it, so bm must not be null;
	 * a 400x300 bitmap gives MAX 1200x900 and MIN 200x150.
	 */
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		bitmap_W = bm.getWidth();
		bitmap_H = bm.getHeight();
		MAX_W = bitmap_W * 3;
		MAX_H = bitmap_H * 3;
		MIN_W = bitmap_W / 2;
		MIN_H = bitmap_H / 2;
	}

	/**
	 * Only the first frame (start_Top still -1) is kept as the reference for setScale(float,
	 * boolean). An axis becomes draggable when the view covers the whole screen along it: top -50
	 * and bottom 2000 with screen_H 1800 sets isControl_V.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (start_Top == -1) {

			start_Top = top;
			start_Left = left;
			start_Bottom = bottom;
			start_Right = right;

			if (start_Top <= 0 && start_Bottom >= screen_H) {
				isControl_V = true;
			} else {
				isControl_V = false;
			}

			if (start_Left <= 0 && start_Right >= screen_W) {
				isControl_H = true;
			} else {
				isControl_H = false;
			}

		}

	}


	/**
	 * Fits the image height to the device height less 73dp: if that is 1500px and the bitmap is
	 * 1000px tall, the scale is 1.5. It takes the expanding path, which applies only scales up to
	 * MAX_SCALE and needs the start frame from a prior layout.
	 */
	public void initZoom() {
		int mapHeight = Config.deviceHeight
				- DensityUtil.dip2px(getContext(), 73);
		setScale((float) mapHeight / bitmap_H, true);
	}

	/**
	 * Dispatches on the masked action so that secondary-pointer events are seen. Any finger
	 * lifting ends the gesture, even mid-pinch, and returning true keeps the following events
	 * coming here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			onTouchDown(event);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			onPointerDown(event);
			break;
		case MotionEvent.ACTION_MOVE:
			onTouchMove(event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = MODE.NONE;
			break;
		case MotionEvent.ACTION_OUTSIDE:
			break;
		}
		return true;
	}

	/**
	 * Keeps the raw screen point and the finger's offset inside the view (x from the event, y as
	 * raw Y minus the view's top), so a move can place the top-left corner at raw point minus
	 * offset.
	 */
	void onTouchDown(MotionEvent event) {
		mode = MODE.DRAG;
		current_x = (int) (event.getRawX());
		current_y = (int) (event.getRawY());
		start_x = (int) (event.getX());
		start_y = current_y - getTop();
	}

	/**
	 * Zoom starts only when exactly two fingers are down; a third finger leaves mode and baseline
	 * unchanged.
	 */
	void onPointerDown(MotionEvent event) {
		if (event.getPointerCount() == 2) {
			// 当有两个手指按在屏幕上时，计算两指之间的距离
			mode = MODE.ZOOM;
			beforeLenght = getDistance(event);
		}
	}

	void onTouchMove(MotionEvent event) {
		if (mode == MODE.DRAG) {
			// Proposed frame keeps the current size and uses the raw point stored at the previous
			// event, which is refreshed only at the end of this branch.
			int left = current_x - start_x;
			int right = current_x + getWidth() - start_x;
			int top = current_y - start_y;
			int bottom = current_y - start_y + getHeight();

			// On a draggable axis the edges are clamped so no gap shows: with screen_W 1080 and
			// width 1500, left stays within -420..0. The right-edge check runs last, so it wins
			// when both apply.
			if (isControl_H) {
				if (left >= 0) {
					left = 0;
					right = getWidth();
				}
				if (right <= screen_W) {
					left = screen_W - getWidth();
					right = screen_W;
				}
			} else {
				left = getLeft();
				right = getRight();
			}

			if (isControl_V) {
				if (top >= 0) {
					top = 0;
					bottom = getHeight();
				}
				if (bottom <= screen_H) {
					top = screen_H - getHeight();
					bottom = screen_H;
				}
			} else {
				top = getTop();
				bottom = getBottom();
			}

			// Nothing is reported unless at least one axis may move.
			if ((isControl_H || isControl_V) && dragListener != null) {

				dragListener.onDrag(left, top, right, bottom);
			}

			current_x = (int) (event.getRawX());
			current_y = (int) (event.getRawY());
		}

		else if (mode == MODE.ZOOM) {

			afterLenght = getDistance(event);// 获取两点移动的距离
			float gapLenght = afterLenght - beforeLenght;// 变化的长度
			// Changes of 5px or less are ignored without moving the baseline, so slow pinches add
			// up until they pass the threshold.
			if (Math.abs(gapLenght) > 5f) {
				scale_temp = afterLenght / beforeLenght;// 求的缩放的比例
				setScale(scale_temp);
				// Moving the baseline makes each step relative: spacing 200 then 220 gives scale
				// 1.1, and the next step is measured from 220.
				beforeLenght = afterLenght;
			}
		}
	}

	/**
	 * Distance between pointers 0 and 1; it is only called in zoom mode, which is entered with two
	 * pointers down.
	 */
	float getDistance(MotionEvent event) {

		// 通过三角函数得到两点间的距离
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private void setPosition(int left, int top, int right, int bottom) {
		layout(left, top, right, bottom);
	}

	/**
	 * 按钮缩放，scale为1时向初始尺寸回退
	 */
	public void setScale(float scale, boolean isExpand) {

		// On first use the stored frame is seeded from the current layout.
		if (current_Left == 0 && current_Top == 0 && current_Right == 0
				&& current_Bottom == 0) {
			current_Left = getLeft();
			current_Top = getTop();
			current_Right = getRight();
			current_Bottom = getBottom();
		}
		// scale is the level against the starting size: each side moves by half the gap between
		// that size and the current one. For a starting width of 800 at 1.0, scale 1.5 moves each
		// side 200px.
		disX = Math.abs((int) ((start_Right - start_Left) * scale) - (current_Right - current_Left)) / 2; // 缩放时水平偏移量
		disY = Math.abs((int) ((start_Bottom - start_Top) * scale) - (current_Bottom - current_Top)) / 2; // 缩放时垂直偏移量

		// Growing applies only up to MAX_SCALE, and past it nothing moves, though the axis flags
		// below are still recomputed. Shrinking has no lower bound here; expand and narrow in
		// StaticMapView limit the level.
		if (isExpand && scale <= MAX_SCALE) {
			// 放大

			current_Left -= disX;
			current_Top -= disY;
			current_Right += disX;
			current_Bottom += disY;
			setFrame(current_Left, current_Top, current_Right, current_Bottom);

			if (listener != null) {
				listener.onZoom();
			}
		}

		else if (!isExpand) {
			// 缩小
			current_Left += disX;
			current_Top += disY;
			current_Right -= disX;
			current_Bottom -= disY;

				setFrame(current_Left, current_Top, current_Right, current_Bottom);

				if (listener != null) {
					listener.onZoom();
				}
		}
		// Here an axis is draggable only when the frame covers the screen edge to edge.
		if (current_Top <= 0 && current_Bottom >= screen_H) {
			isControl_V = true;
		} else {
			isControl_V = false;
		}

		if (current_Left <= 0 && current_Right >= screen_W) {
			isControl_H = true;
		} else {
			isControl_H = false;
		}
	}

	/**
	 * Pinch step: scale is relative to the current size, and each side moves by a quarter of the
	 * size change. For width 1000 and scale 1.2, disX is 50 and the width becomes 1100.
	 */
	public void setScale(float scale) {
		disX = (int) (getWidth() * Math.abs(1 - scale)) / 4; // 缩放时水平偏移量
		disY = (int) (getHeight() * Math.abs(1 - scale)) / 4; // 缩放时垂直偏移量

		if (scale > 1) {
			// 放大

			if (getWidth() <= MAX_W) {

				// Growth is allowed while the width is still within MAX_W, so one step may
				// overshoot it.
				current_Left = getLeft() - disX;
				current_Top = getTop() - disY;
				current_Right = getRight() + disX;
				current_Bottom = getBottom() + disY;
				setFrame(current_Left, current_Top, current_Right,
						current_Bottom);

				if (listener != null) {
					listener.onZoom();
				}
			}
		}

		else if (scale < 1) {
			// 缩小

			if ((getHeight() > screen_H - 200)) {
				// Shrinking stops once the height would drop below screen_H minus 200px; the early
				// return also skips the flag update below.
				current_Left = getLeft() + disX;
				current_Top = getTop() + disY;
				current_Right = getRight() - disX;
				current_Bottom = getBottom() - disY;

				if ((current_Bottom - current_Top) < screen_H - 200) {
					return;
				}
				setFrame(current_Left, current_Top, current_Right,
						current_Bottom);

				if (listener != null) {
					listener.onZoom();
				}
			}

		}

		// Besides full coverage, an axis stays draggable when the frame overhangs only the near
		// edge or only the far edge. If no step was applied, the stored frame from an earlier zoom
		// is what gets judged.
		if (current_Top <= 0 && current_Bottom >= screen_H
				|| current_Top < 0 && current_Bottom < screen_H
				|| current_Top > 0 && current_Bottom > screen_H) {
			isControl_V = true;
		} else {
			isControl_V = false;
		}

		if (current_Left <= 0 && current_Right >= screen_W
				|| current_Left < 0 && current_Right < screen_W
				|| current_Left > 0 && current_Right > screen_W) {
			isControl_H = true;
		} else {
			isControl_H = false;
		}
	}

	/**
	 * StaticMapView.onLayout reads these to place the map, the markers and the popup.
	 */
	public int getCurrent_Top() {
		return current_Top;
	}

	public void setCurrent_Top(int current_Top) {
		this.current_Top = current_Top;
	}

	public int getCurrent_Right() {
		return current_Right;
	}

	public void setCurrent_Right(int current_Right) {
		this.current_Right = current_Right;
	}

	public int getCurrent_Bottom() {
		return current_Bottom;
	}

	public void setCurrent_Bottom(int current_Bottom) {
		this.current_Bottom = current_Bottom;
	}

	public int getCurrent_Left() {
		return current_Left;
	}

	public void setCurrent_Left(int current_Left) {
		this.current_Left = current_Left;
	}

	public ZoomListener getListener() {
		return listener;
	}

	public void setListener(ZoomListener listener) {
		this.listener = listener;
	}

	public int getDisX() {
		return disX;
	}

	public void setDisX(int disX) {
		this.disX = disX;
	}

	public int getDisY() {
		return disY;
	}

	public void setDisY(int disY) {
		this.disY = disY;
	}

	public DragListener getDragListener() {
		return dragListener;
	}

	public void setDragListener(DragListener dragListener) {
		this.dragListener = dragListener;
	}

	public int getScreen_W() {
		return screen_W;
	}

	public int getScreen_H() {
		return screen_H;
	}
}
