// Stand-in for an internal of Firestore (not served here): declaration only, no app job.
package b0;

public interface y_2 {
    x_2 m(f0_2 queryId);
}
