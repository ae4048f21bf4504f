// Stand-in for Cloud Firestore's FieldPath.of under the name RemoteSync uses.
package store;

import com.google.firebase.firestore.FieldPath;

public final class QueryUtil {
    public static FieldPath of(String name) {
        return FieldPath.of(name);
    }
}
