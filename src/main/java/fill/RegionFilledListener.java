package fill;

/** The fill screen as told about filled regions by the paint view. */
public interface RegionFilledListener {
}
