// Stand-in for a Firestore index-matcher comparator (not served here): orders filters by field.
package query;

import java.util.Comparator;

public final class FilterComparator implements Comparator<Object> {
    public FilterComparator(int kind) {
    }

    @Override
    public int compare(Object a, Object b) {
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
