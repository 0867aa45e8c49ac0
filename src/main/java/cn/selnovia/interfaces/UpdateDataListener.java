/*
 * One callback that passes a single boolean to implementers.
 */
package cn.selnovia.interfaces;

public interface UpdateDataListener {
    public void change(boolean tag);
}
