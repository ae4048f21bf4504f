// Stand-in for Cloud Firestore's FieldPath.of under the name DispatchTask uses.
package w4;

import com.google.firebase.firestore.FieldPath;

public final class QueryUtil {
    public static FieldPath field(String name) {
        return FieldPath.of(name);
    }
}
