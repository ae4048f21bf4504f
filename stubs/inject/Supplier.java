// Stand-in for javax.inject.Provider as Firebase's merged code names it (not served here). Bare.
package inject;

public interface Supplier {
    Object get();
}
