// Stand-in for a Dagger factory interface (Firebase datatransport; not served here). Bare.
package factory;

public interface ValueSource {
    Object get();
}
