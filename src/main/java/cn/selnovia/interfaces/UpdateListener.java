/*
 * The callback receives text plus a listener of this same type.
 */
package cn.selnovia.interfaces;

public interface UpdateListener {

    public void onUpdateText(String text, UpdateListener listener);
}
