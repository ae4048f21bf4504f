// Stand-in for Firebase datatransport's synchronization guard (not served here). Bare.
package sync;

public interface TaskRunner {
}
