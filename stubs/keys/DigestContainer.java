// Stand-in for a library internal (Glide / Pangle video cache / Firebase components; not served here): bare declaration, only the members app/ads/AdAdapter.java names.
package keys;

public class DigestContainer  {
    public final java.security.MessageDigest digest;

    public DigestContainer(java.security.MessageDigest digest) {
        this.digest = digest;
    }
}
