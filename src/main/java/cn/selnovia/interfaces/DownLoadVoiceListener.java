/*
 * One no-argument callback that carries no result or error, only the call itself.
 */
package cn.selnovia.interfaces;

public interface DownLoadVoiceListener {
    void onFinishDownLoad();
}
