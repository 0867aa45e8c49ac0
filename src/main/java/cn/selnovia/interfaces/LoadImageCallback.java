/*
 * Two hooks: one takes no arguments, the other receives the loaded Bitmap.
 */
package cn.selnovia.interfaces;

import android.graphics.Bitmap;

public interface LoadImageCallback {
    public void onImageLoaded(Bitmap bitmap);

    public void beforeImageLoaded();
}
