// Stand-in for Cloud Firestore's SetOptions (not served here): replace the document, or merge fields into it.
package store;

public enum WriteOption {
    OVERWRITE, MERGE
}
