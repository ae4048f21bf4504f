// Stand-in for an internal of Firestore (the colour of a sorted map node) (not served here): declaration only, no app job.
package o4;

public enum NodeColor {
    RED,
    BLACK
}
