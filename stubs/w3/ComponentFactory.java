// Stand-in for an internal of Firebase components (not served here): declaration only, no app job.
package w3;

public interface ComponentFactory {
    Object create(i4.ComponentContainer dependency);
}
