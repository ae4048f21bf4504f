// Stand-in for an internal of a library (scheduled work failure callback) (not served here): declaration only, no app job.
package app.failure;

public class FailureListener {
}
