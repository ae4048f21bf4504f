// Stand-in for an interface on OkHttp's side that ConfigCallbacks implements (no public OkHttp type; no member is used): declaration only, no app job.
package ed;

public interface t_2 {
}
