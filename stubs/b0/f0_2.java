// Stand-in for an internal of Firestore (not served here): declaration only, no app job.
package b0;

public final class f0_2 {
}
