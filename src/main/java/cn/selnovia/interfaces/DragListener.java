package cn.selnovia.interfaces;

public interface DragListener {
    /**
     * The arguments are the new left, top, right and bottom edges of the dragged view.
     */
    void onDrag(int left, int top, int right, int bottom);
}
