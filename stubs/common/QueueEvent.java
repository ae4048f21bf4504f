// Stand-in for an internal of an SDK event loop (not served here): declaration only, no caller in the app runs it.
package common;

public class QueueEvent {
}
