package zoom;

/** A pinch or double-tap changed the zoom. */
public interface ScaleChangeListener {
    void onScaleChanged();
}
