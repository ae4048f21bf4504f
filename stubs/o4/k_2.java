// Stand-in for an internal of Firestore (sorted map node) (not served here): declaration only, no app job.
package o4;

public abstract class k_2 implements i_2 {
}
