// Stand-in for an internal of Firestore (sorted map node) (not served here): declaration only, no app job.
package o4;

import java.util.Comparator;

public interface i_2 {
    i_2 h();

    int size();

    i_2 k();

    i_2 i();

    Object getValue();

    boolean d();

    Object getKey();

    i_2 a();

    i_2 e(Object key, Object value, Comparator comparator);

    i_2 f(Object key, Comparator comparator);

    i_2 c(NodeColor state, k_2 left, k_2 right);

    boolean isEmpty();
}
