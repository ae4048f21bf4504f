// Stand-in for an internal of Dagger (component factory) (not served here): declaration only, no app job.
package app.inject;

public interface Factory {
    Object get();
}
