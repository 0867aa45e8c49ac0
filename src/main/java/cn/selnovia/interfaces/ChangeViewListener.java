package cn.selnovia.interfaces;

public interface ChangeViewListener {
    /**
     * 界面发生移动时触发
     *
     * @param currentX
     * @param currentY
     */
    void changeToView(int currentX, int currentY);
}
