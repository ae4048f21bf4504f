// Stand-in for an internal of the Pangle SDK (not served here): declaration only, no caller in the app runs it.
package proxy;

public final class ProxyStarter implements Runnable {
    public final Object owner;

    public ProxyStarter(Object owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
