/*
 * One callback with no arguments, so it passes on no user data.
 */
package cn.selnovia.interfaces;

public interface LoginSuccessListener {

    void onLoginSuccess();
}
