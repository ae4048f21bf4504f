// Library internal with no app job (not served): bare declaration so PaintFillTask compiles.
package adcore;

public final class AdRequestInfo {
    public String placementId;
}
