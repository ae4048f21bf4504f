// Stand-in for Cloud Firestore's FieldIndex.Segment (not served here). Bare.
package model;

import com.google.firebase.firestore.FieldPath;

public class FilterInput {
    public FieldPath fieldPath;
    public int kind;
}
