/*
 * Gallery subclass used for the home carousel; it only passes the XML-inflation constructor
 * through to Gallery.
 */
package cn.calrevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 首页轮播图
 */
public class MyGallery extends Gallery {

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
