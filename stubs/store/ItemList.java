// Stand-in for Cloud Firestore's QuerySnapshot (not served here): the documents a query returned, in order.
package store;

import java.util.Iterator;
import java.util.List;

public final class ItemList implements Iterable<DocumentSnapshot> {
    private final List<DocumentSnapshot> documents;

    public ItemList(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }

    public int size() {
        return documents.size();
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    @Override
    public Iterator<DocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
