// Stand-in for an internal of Firebase components (not served here): declaration only, no app job.
package i4;

public interface ComponentContainer {
}
