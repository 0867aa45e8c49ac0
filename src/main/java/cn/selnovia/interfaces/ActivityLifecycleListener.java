/*
 * Three callbacks named after lifecycle stages, and implementers receive no arguments.
 */
package cn.selnovia.interfaces;

/**
 * Activity生命周期监听器
 */
public interface ActivityLifecycleListener {

    void onPause();

    void onResume();

    void onStop();
}
