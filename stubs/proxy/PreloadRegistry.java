// Stand-in for a library internal (Glide / Pangle video cache / Firebase components; not served here): bare declaration, only the members app/ads/AdAdapter.java names.
package proxy;

public class PreloadRegistry  {
    public final android.util.SparseArray<Object> preloadMap = new android.util.SparseArray<>();
}
