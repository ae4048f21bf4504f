package pixel;

/** The screen that hosts a PaintImageView and receives its fills (SPPixFillColorActivity). */
public interface ImageEvent {
}
