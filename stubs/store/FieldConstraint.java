// Stand-in for a Cloud Firestore filter (not served here): field, operator, value.
package store;

import com.google.firebase.firestore.FieldPath;
import query.FilterOp;

public class FieldConstraint {
    public final FieldPath field;
    public final FilterOp op;
    public final Object value;

    public FieldConstraint(FieldPath field, FilterOp op, Object value) {
        this.field = field;
        this.op = op;
        this.value = value;
    }
}
