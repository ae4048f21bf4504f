package zoom;

/** One pan step of a drag. */
public interface DragListener {
    void onDrag();
}
