// Stand-in for a library internal that the obfuscator filed under a short package (Glide / Pangle video cache / Firebase components, not served under this name): bare declaration, only the members app/ads/AdAdapter.java names.
package proxy;

public class PreloadRegistry  {
    public final android.util.SparseArray<Object> preloadMap = new android.util.SparseArray<>();
}
