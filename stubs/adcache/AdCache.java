// Library internal with no app job (not served): bare declaration so PaintFillTask compiles.
package adcache;

public final class AdCache {
    public final java.util.Map<String, Object> loadedAds = new java.util.HashMap<>();
}
