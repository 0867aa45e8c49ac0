/*
 * Carries a group's title and a loading status that starts at LOADING (0).
 */
package cn.selnovia.domain;

public class GroupParam {
    public static final int LOADING = 0;
    public static final int LOADING_DATA_SUC = 1;
    public static final int LOADING_DATA_FAIL = 2;
    public int loadingStatus = LOADING;
    public String titleStr;
}
