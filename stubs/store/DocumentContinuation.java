// Stand-in for the continuation inside Firestore's CollectionReference.add (not served here): a finished write
// gives back its document reference, a failed one its error.
package store;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class DocumentContinuation implements Continuation<Object, DocumentRef> {
    private final DocumentRef ref;

    public DocumentContinuation(DocumentRef ref, int kind) {
        this.ref = ref;
    }

    @Override
    public DocumentRef then(Task<Object> task) throws Exception {
        if (!task.isSuccessful()) throw task.getException();
        return ref;
    }
}
