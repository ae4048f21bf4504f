// Stand-in for a library internal (Pangle video cache, Firebase components or a private piece of Glide; none reachable here): bare declaration, only the members app/ads/AdAdapter.java names.
package keys;

public class DigestPool  {
    public final com.bumptech.glide.util.pool.FactoryPools.Factory factory;

    public DigestPool(com.bumptech.glide.util.pool.FactoryPools.Factory factory) {
        this.factory = factory;
    }
}
