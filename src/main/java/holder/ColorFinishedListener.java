package holder;

/** The fill screen as told by the palette that a colour is finished. */
public interface ColorFinishedListener {
}
