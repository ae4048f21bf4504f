// Stand-in for an internal of Firebase Performance (not served here): declaration only, no app job.
package app.perf;

public class PerfConfig {
}
