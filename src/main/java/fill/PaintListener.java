package fill;

/** The fill screen as seen by the paint view (a tap before a colour is chosen, zoom changes). */
public interface PaintListener {
}
