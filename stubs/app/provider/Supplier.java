// Stand-in for an internal of javax.inject (provider) (not served here): declaration only, no app job.
package app.provider;

public interface Supplier {
    Object get();
}
