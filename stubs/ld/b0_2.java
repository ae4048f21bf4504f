// Stand-in for an internal of a library (not served here): declaration only, no app job.
package ld;

public interface b0_2 {
}
