// Stand-in for Cloud Firestore's CollectionReference (not served here): a query over all of a collection.
package store;

public final class CollectionRef extends Query {
    public CollectionRef(Documents documents, String collection) {
        super(documents, collection);
    }

    public DocumentRef document(String id) {
        return new DocumentRef(documents, collection, id);
    }
}
