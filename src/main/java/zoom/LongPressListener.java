package zoom;

/** Long press inside the picture, as fractions of its width and height. */
public interface LongPressListener {
    void onLongPress(float x, float y);
}
