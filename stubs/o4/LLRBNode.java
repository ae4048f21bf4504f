// Stand-in for an internal of Firestore (a node of its sorted map, a left-leaning red-black tree) (not served here): declaration only, no app job.
package o4;

import java.util.Comparator;

public interface LLRBNode {
    LLRBNode h();

    int size();

    LLRBNode k();

    LLRBNode i();

    Object getValue();

    boolean isRed();

    Object getKey();

    LLRBNode a();

    LLRBNode insert(Object key, Object value, Comparator comparator);

    LLRBNode remove(Object key, Comparator comparator);

    LLRBNode copy(NodeColor state, LLRBValueNode left, LLRBValueNode right);

    boolean isEmpty();
}
