// Stand-in for an internal of OkHttp (interface) (not served here): declaration only, no app job.
package ed;

public interface s_2 {
}
