// Stand-in for an internal of the Pangle SDK (not served here): declaration only, no caller in the app runs it.
package proxy;

public final class ProxyConfig {
    public static boolean DEBUG;
    public static boolean debug;
}
