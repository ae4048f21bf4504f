package app.fill;

/** Told when the vector picture has been loaded into the paint view, or could not be. */
public interface LoadListener {
    void onLoadSuccess();

    void onLoadFailed();
}
