package pixelfill;

/** The pixel colouring screen as its presenter sees it (SPPixFillColorActivity). */
public interface FillView {
}
