package cn.selnovia.interfaces;

public interface DragListener {
    /**
     * The arguments are the new left and top positions followed by the previous ones.
     */
    void onDrag(int l, int t, int oldl, int oldt);
}
