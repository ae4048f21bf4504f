// Stand-in for a library internal that the obfuscator filed under a short package (Glide / Pangle video cache / Firebase components, not served under this name): bare declaration, only the members app/ads/AdAdapter.java names.
package proxy;

public class ProxyException extends Exception  {
    public ProxyException(Throwable cause) {
        super(cause);
    }
}
