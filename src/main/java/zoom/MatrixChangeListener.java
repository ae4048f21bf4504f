package zoom;

/** Every applied matrix, with the picture's display rect. */
public interface MatrixChangeListener {
    void onMatrixChanged(android.graphics.RectF rect);
}
