// Stand-in for an internal of Firebase components (not served here): declaration only, no app job.
package w3;

public interface f_2 {
    Object g(i4.c dependency);
}
