// Stand-in for an internal of Firestore (not served here): declaration only, no app job.
package v;

public interface l_2 {
    x.l0_2 n(x.l0_2 documentSnapshot, n_2 applyViewCache);
}
