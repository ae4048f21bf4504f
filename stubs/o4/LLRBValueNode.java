// Stand-in for an internal of Firestore (a node of its sorted map, a left-leaning red-black tree) (not served here): declaration only, no app job.
package o4;

public abstract class LLRBValueNode implements LLRBNode {
}
