// Stand-in for javax.inject.Provider as Firebase's code names it (not served here). Bare.
package inject;

public interface Supplier {
    Object get();
}
