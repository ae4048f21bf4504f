// Stand-in for Cloud Firestore's core OrderBy as the index matcher reads it (not served here). Bare.
package query;

import com.google.firebase.firestore.FieldPath;

public class CompositeFilter {
    public FieldPath field;
    public int direction;
}
