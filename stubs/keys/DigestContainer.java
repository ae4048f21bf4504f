// Stand-in for a library internal (Pangle video cache, Firebase components or a private piece of Glide; none reachable here): bare declaration, only the members app/ads/AdAdapter.java names.
package keys;

public class DigestContainer  {
    public final java.security.MessageDigest digest;

    public DigestContainer(java.security.MessageDigest digest) {
        this.digest = digest;
    }
}
