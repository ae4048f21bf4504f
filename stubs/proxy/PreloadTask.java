// Stand-in for a library internal (Pangle video cache, Firebase components or a private piece of Glide; none reachable here): bare declaration, only the members app/ads/AdAdapter.java names.
package proxy;

public class PreloadTask  {
    public Object key;
    public final Object lock = new Object();
    public final java.util.concurrent.atomic.AtomicLong downloaded = new java.util.concurrent.atomic.AtomicLong();
    public final java.util.concurrent.atomic.AtomicLong total = new java.util.concurrent.atomic.AtomicLong();
    public final java.util.concurrent.atomic.AtomicInteger state = new java.util.concurrent.atomic.AtomicInteger();

    public int getIndex() { return 0; }
}
