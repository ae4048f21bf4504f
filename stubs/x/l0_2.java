// Stand-in for an internal of Firestore (not served here): declaration only, no app job.
package x;

public final class l0_2 {
}
