// Stand-in for an internal of Firestore (sorted map node) (not served here): declaration only, no app job.
package o4;

public enum h_2 {
    RED,
    BLACK
}
