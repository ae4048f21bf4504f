// Library internal with no app job (not served): bare declaration so PaintFillTask compiles.
package adnetwork.primary;

public final class PrimaryAd {
}
