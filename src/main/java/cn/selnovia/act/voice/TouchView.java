/*
 * Shows one image from a list of file paths and lets the user drag it with one finger, pinch it to
 * resize it, and release it so it settles back inside screen bounds given by the caller.
 * onTouchEvent keeps a mode across events: a first touch starts DRAG, a second finger more than
 * 10px away switches to ZOOM, and a second finger lifting resets it to NONE. On release the view
 * is laid back against the screen edges and grown to at least 100px per side. A horizontal shift
 * over 100px then loads the previous or next image with a slide animation, and a smaller shift
 * animates back.
 */
package cn.selnovia.act.voice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import cn.selnovia.R;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * 动态缩放view
 * 
 *
 */
@SuppressLint("FloatMath")
public class TouchView extends ImageView {
	/**
	 * Finger distance at the last applied zoom step; each ZOOM move compares afterLenght against
	 * it.
	 */
	private float beforeLenght ;
	private float afterLenght ;
	/**
	 * Touch offset inside the view at ACTION_DOWN (raw point minus left/top), kept fixed so the
	 * image follows the finger at the same grip point.
	 */
	private int start_x;
	private int start_y;
	/**
	 * Raw screen position recorded at the previous event; the drag lays the view out at this point
	 * minus the start offset.
	 */
	private int stop_x;
	private int stop_y;
	/**
	 * Fraction of the current size that one setScale step moves each edge: on a 200px width each
	 * side moves 8px.
	 */
	private float scale = 0.04f;
	private TranslateAnimation trans;

	private int mode = NONE;

	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	static final int BIGGER = 3;
	static final int SMALLER = 4;
	private Bitmap img;
	private Context context;
	private boolean hasNetConnection;
	private ArrayList<String> images;
	/**
	 * Screen bounds supplied by the caller and used only on release to pull the view back.
	 */
	private int screenW;
	private int screenH;
	/**
	 * Index of the shown image in images, changed only by the swipe handling in ACTION_UP.
	 */
	private int position;

	public TouchView(Context context, int w, int h, int position,ArrayList<String> imgs) {
		super(context);
		setPadding(0, 0, 0, 0);
		this.context = context;
		this.screenW = w;
		this.screenH = h;
		images = imgs;
		this.position = position;
	} 
	 
	@SuppressLint("FloatMath")
	private float spacing(MotionEvent event) {     
	     // Distance between pointers 0 and 1, for example 50 for offsets of 30 and 40; getX(1)
	     // needs a second pointer to be down.
	     float x = event.getX(0) - event.getX(1);     
	     float y = event.getY(0) - event.getY(1);     
	     return FloatMath.sqrt(x * x + y * y);     
	}   

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Masking off the pointer index bits lets second-finger events match ACTION_POINTER_DOWN
		// and ACTION_POINTER_UP.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:

				mode = DRAG;

				stop_x = (int) event.getRawX();
				stop_y = (int) event.getRawY();
				start_x = (int) event.getRawX() - getLeft();
				start_y = (int) event.getRawY() - getTop();
				if (event.getPointerCount() == 2)
					beforeLenght = spacing(event);
				break;

			case MotionEvent.ACTION_UP:
				// Signed distance of the snap done below, kept so the animation can start from the
				// old place; zero on both axes means no snap and no animation.
				int disX = 0;
				int disY = 0;
				//竖直方向--下沉
				if(getHeight() <= screenH)//如果此时图片高度小于屏幕高度
				{
					// A view no taller than the screen must lie inside it. Example: height 400,
					// screenH 800 and top 500 give bottom 900, so disY = 400-800+500 = 100 and the
					// view moves to 400..800.
					if(getTop() < 0){//如果图片top小于0(图片向上移动) 则下沉
						disY = getTop();
						layout(getLeft(), 0, getRight(), getHeight()+0);
					}else if(getBottom() >= screenH){//如果图片底部 大于屏幕底部   则上沉
						disY = getHeight()- screenH +getTop();
						layout(getLeft(),screenH-getHeight(), getRight(), screenH);
					}
				}else{//高度大于屏  
					// A view taller than the screen must cover it: a gap at the top (Y1 > 0) or at
					// the bottom (Y2 = bottom - screenH < 0) is closed by aligning that edge.
					int Y1 = getTop();
					int Y2 = getHeight()-screenH+getTop();
					if(Y1>0){
						disY = Y1;
						layout(getLeft(), 0, getRight(), getHeight()+0);
					}else if(Y2<0){
						disY = Y2;
						layout(getLeft(),screenH-getHeight(), getRight(), screenH);
					}
				}
				//水平方向
				if(getWidth() <= screenW){
					// Same rules on the horizontal axis; getTop() and getBottom() here already
					// reflect any vertical relayout above.
					if(getLeft() < 0){
						disX = getLeft();
						layout(0,getTop(), 0+getWidth(), getBottom());
					}else if(getRight() >  screenW ){
						disX = getWidth()-screenW+getLeft();
						layout(screenW - getWidth(),getTop(), screenW, getBottom());
					}
				}else{
					int X1 = getLeft();
					int X2 = getWidth()-screenW+getLeft();
					if(X1>0){
						disX = X1;
						layout(0,getTop(), 0+getWidth(), getBottom());
					}else if(X2<0){
						disX = X2;
						layout(screenW - getWidth(),getTop(), screenW, getBottom());
					}
				}
				// Each pass grows each side by 4% (at least 1px) until both sides reach 100px; a 60px
				// width gains int(2.4)=2px per side per pass.
				while(true){
					if(getHeight() < 100 || getWidth() < 100)//图片过小时放大
					{
						setScale(scale,BIGGER);
					}else
						break;
				}

				//基本位移结束 现在加动画
				if (disX != 0 || disY != 0) {
					//左右滑动
					if (disX > 100) {//向右滑动，显示的是前一张图片
						// Swiping right on the first image is ignored, and break leaves the whole
						// switch at once.
						if(position==0){//第一张图片
							break;
						}
						int i = --position;
						// A null path falls back to the app icon; a missing file is only logged,
						// and img keeps whatever bitmap it held before.
						if (images.get(i%images.size()) != null) {
							try {
								img = BitmapFactory.decodeStream(new BufferedInputStream(new FileInputStream(images.get(i%images.size()))));
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}
						} else {
							img = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon);
						}

						Animation showAnimation = AnimationUtils.loadAnimation(context, R.anim.push_right_in);    
						startAnimation(showAnimation);
						this.setImageBitmap(img);
					} else if (disX < -100) {//向左滑动，显示的是后一张图片
						// Going forward has no end check: position keeps growing and the modulo
						// wraps, so with 3 images position 3 shows index 0.
						int i = ++position;
						if (images.get(i%images.size()) != null) {
							try {
								img = BitmapFactory.decodeStream(new BufferedInputStream(new FileInputStream(images.get(i%images.size()))));
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}
						} else {
							img = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon);
						}
						Animation showAnimation = AnimationUtils.loadAnimation(context, R.anim.push_left_in);    
						startAnimation(showAnimation);
						this.setImageBitmap(img);
					} else {//图片回到原来位置
						// Animates from the old offset back to zero, so the layout snap above
						// appears as a 300ms slide.
						trans = new TranslateAnimation(disX, 0, disY, 0);
						trans.setDuration(300);
						startAnimation(trans);
					}
				}
				mode = NONE;

				break;

			case MotionEvent.ACTION_POINTER_UP:
				mode = NONE;

				break;

			case MotionEvent.ACTION_POINTER_DOWN:

				/** 设置多点触摸的Mode */
				if (spacing(event) > 10) {
					mode = ZOOM;
					beforeLenght = spacing(event);
				}

				break;
			case MotionEvent.ACTION_MOVE:

				/** 设置拖拉模式中图片的偏移量 */
				if (mode == DRAG) {

					// Lays the view out from the previous raw point and only then records the
					// current one, so the view trails the finger by one event.
					setPosition(stop_x - start_x, stop_y - start_y, stop_x
							+ getWidth() - start_x, stop_y - start_y
							+ getHeight());

					stop_x = (int) event.getRawX();
					stop_y = (int) event.getRawY();

				} else if (mode == ZOOM) {//双指动作

					/** 计算缩放比例 */
					if (spacing(event) > 10) {
						afterLenght = spacing(event);
						float gapLenght = afterLenght - beforeLenght;
		
						if (gapLenght == 0) {
							break;
						} else if (Math.abs(gapLenght) > 5f && getWidth() > 70) {
							if (gapLenght > 0) {								
								setScale(scale, BIGGER);
							} else {
								setScale(scale, SMALLER);
							}
							// The baseline moves only after a step is applied, so small finger
							// movements add up until they pass 5px.
							beforeLenght = afterLenght;
						}
					}
				}
				break;
		}
		/** 必须返回true */
		return true;
	}

	/**
	 * flag must be BIGGER (3) or SMALLER (4); any other value does nothing. Each edge moves by
	 * temp times the current size; BIGGER moves it at least 1px, so a side under 25px grows too.
	 */
	private void setScale(float temp, int flag) {
		if (flag == BIGGER) {
			this.setFrame(this.getLeft() - Math.max(1, (int) (this.getWidth() * temp)),
					this.getTop() - Math.max(1, (int) (this.getHeight() * temp)), this
							.getRight()
							+ Math.max(1, (int) (this.getWidth() * temp)), this.getBottom()
							+ Math.max(1, (int) (this.getHeight() * temp)));
		} else if (flag == SMALLER) {
			// SMALLER has no 1px minimum: below 25px, for example 24 * 0.04 = 0.96, the cast gives
			// 0 and the frame stays the same.
			this.setFrame(this.getLeft() + (int) (this.getWidth() * temp),
					this.getTop() + (int) (this.getHeight() * temp), this
							.getRight()
							- (int) (this.getWidth() * temp), this.getBottom()
							- (int) (this.getHeight() * temp));
		}
	}

	private void setPosition(int left, int top, int right, int bottom) {
		this.layout(left, top, right, bottom);
	}
}
