/*
 * ImageView subclass with just the code and XML constructors, each forwarding straight to
 * ImageView with no added behaviour.
 */
package cn.calrevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
