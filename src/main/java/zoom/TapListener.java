package zoom;

/** Single tap inside the picture, as fractions of its width and height. */
public interface TapListener {
    void onTap(float x, float y);
}
