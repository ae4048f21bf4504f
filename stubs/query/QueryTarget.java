// Stand-in for Cloud Firestore's core Target (not served here). Bare.
package query;

import com.google.firebase.firestore.FieldPath;

public class QueryTarget {
    public String collectionGroup;
    public FieldPath path;
    public Object orderBys;
    public Object filters;
}
