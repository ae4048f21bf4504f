// Stand-in for an internal of Firestore (not served here): declaration only, no app job.
package v;

public final class n_2 {
}
