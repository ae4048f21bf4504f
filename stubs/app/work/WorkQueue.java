// Stand-in for an internal of a library (work queue) (not served here): declaration only, no app job.
package app.work;

public class WorkQueue {
}
