// Stand-in for Cloud Firestore's DocumentReference (not served here): set (replace or merge) and update.
package store;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DocumentRef {
    final Documents documents;
    public final String collection;
    public final String id;

    DocumentRef(Documents documents, String collection, String id) {
        this.documents = documents;
        this.collection = collection;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** A bean's public fields (or a Map) become the document's fields; a null @Timestamp Date is the server time. */
    public Task<Void> set(Object data, WriteOption option) {
        try {
            documents.write(collection, id, Documents.fromBean(data), option == WriteOption.MERGE);
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** Value first, field second, as the app calls it; fails when the document does not exist. */
    public Task<Void> update(Object value, String field) {
        try {
            documents.update(collection, id, field, value);
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
