/*
 * One callback receives the drawable together with the ImageView and URL it belongs to.
 */
package cn.selnovia.interfaces;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

//用于支持多线程异步获取图片，当加载完毕的时候通知主线程更新显示
public interface ImageCallback {
    public void loadDrawable(Drawable drawable, ImageView imageView,
                             String imageUrl);
}
