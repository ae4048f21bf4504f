// Stand-in for Cloud Firestore's core FieldFilter (not served here). Bare.
package query;

import com.google.firebase.firestore.FieldPath;

public class FieldFilter extends FilterItem {
    public FieldPath field;
    public FilterOp op;

    public boolean isInequality() {
        return op == FilterOp.LESS_THAN_OR_EQUAL;
    }
}
