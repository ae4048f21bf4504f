// Stand-in for a library internal (Pangle video cache, Firebase components or a private piece of Glide; none reachable here): bare declaration, only the members app/ads/AdAdapter.java names.
package proxy;

public class ProxyTask  {
    public final java.util.concurrent.atomic.AtomicLong downloaded = new java.util.concurrent.atomic.AtomicLong();
    public final java.util.concurrent.atomic.AtomicLong total = new java.util.concurrent.atomic.AtomicLong();
    public Callback callback;

    public int getIndex() { return 0; }

    public Object buildResult() { return null; }

    public interface Callback {
        void onComplete(Object result, Throwable error);
    }
}
