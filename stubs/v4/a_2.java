// Stand-in for an internal of a library (not served here): declaration only, no app job.
package v4;

public interface a_2 {
}
