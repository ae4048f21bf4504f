// Stand-in for an internal of a library (not served here): declaration only, no app job.
package m6;

public interface b1_2 {
}
