// Stand-in for an internal of Firestore (sorted map node) (not served here): declaration only, no app job.
package o4;

import java.util.Comparator;

public final class j_2 extends k_2 {
    public final Object key;
    public final Object value;

    public j_2(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public i_2 h() { return this; }
    public int size() { return 1; }
    public i_2 k() { return this; }
    public i_2 i() { return this; }
    public Object getValue() { return value; }
    public boolean d() { return false; }
    public Object getKey() { return key; }
    public i_2 a() { return this; }
    public i_2 e(Object key, Object value, Comparator comparator) { return new j_2(key, value); }
    public i_2 f(Object key, Comparator comparator) { return this; }
    public i_2 c(NodeColor state, k_2 left, k_2 right) { return this; }
    public boolean isEmpty() { return false; }
}
