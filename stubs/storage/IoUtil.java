// Stand-in for a library internal (Pangle video cache, Firebase components or a private piece of Glide; none reachable here): bare declaration, only the members app/ads/AdAdapter.java names.
package storage;

public class IoUtil  {
    public static android.os.Handler handler;
}
