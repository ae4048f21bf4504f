package app.ui.main;

/**
 * Host of LikedPaintListAdapter (LikedFragment).
 */
public interface PaintListener {
}
