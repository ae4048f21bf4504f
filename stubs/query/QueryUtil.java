// Stand-in for Cloud Firestore's FieldPath.of under the name PaintContainerFragment uses.
package query;

import com.google.firebase.firestore.FieldPath;

public final class QueryUtil {
    public static FieldPath fieldPath(String name) {
        return FieldPath.of(name);
    }
}
