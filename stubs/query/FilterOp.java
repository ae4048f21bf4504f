// Stand-in for Cloud Firestore's filter operators (not served here), as the app's queries use them.
package query;

public enum FilterOp {
    EQUAL, LESS_THAN_OR_EQUAL, ARRAY_CONTAINS, ARRAY_CONTAINS_ANY
}
