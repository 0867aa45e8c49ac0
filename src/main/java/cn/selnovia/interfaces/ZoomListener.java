/*
 * One callback without arguments, so no zoom amount is passed.
 */
package cn.selnovia.interfaces;

public interface ZoomListener {
    void onZoom();
}
