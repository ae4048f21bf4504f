// Stand-in for an internal of Firestore (a node of its sorted map, a left-leaning red-black tree) (not served here): declaration only, no app job.
package o4;

import java.util.Comparator;

public final class SingleEntryNode extends LLRBValueNode {
    public final Object key;
    public final Object value;

    public SingleEntryNode(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public LLRBNode h() { return this; }
    public int size() { return 1; }
    public LLRBNode k() { return this; }
    public LLRBNode i() { return this; }
    public Object getValue() { return value; }
    public boolean isRed() { return false; }
    public Object getKey() { return key; }
    public LLRBNode a() { return this; }
    public LLRBNode insert(Object key, Object value, Comparator comparator) { return new SingleEntryNode(key, value); }
    public LLRBNode remove(Object key, Comparator comparator) { return this; }
    public LLRBNode copy(NodeColor state, LLRBValueNode left, LLRBValueNode right) { return this; }
    public boolean isEmpty() { return false; }
}
