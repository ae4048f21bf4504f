// Stand-in for an internal of a library (not served here): declaration only, no app job.
package d3;

public interface u_2 {
}
