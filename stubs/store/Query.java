// Stand-in for Cloud Firestore's Query (not served here): filters, order, cursor and limit, evaluated over the
// in-process documents. Each call returns a new Query. The short names (j, d, a, ...) are the app's spellings.
package store;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FieldPath;
import java.util.ArrayList;
import java.util.List;
import query.FilterOp;

public class Query {
    final Documents documents;
    final String collection;
    final List<FieldConstraint> filters;
    final List<FieldPath> orderFields;
    final List<Boolean> ascending;
    final long limit;
    final DocumentSnapshot after;

    Query(Documents documents, String collection) {
        this(documents, collection, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), -1, null);
    }

    private Query(Documents documents, String collection, List<FieldConstraint> filters, List<FieldPath> orderFields,
                  List<Boolean> ascending, long limit, DocumentSnapshot after) {
        this.documents = documents;
        this.collection = collection;
        this.filters = filters;
        this.orderFields = orderFields;
        this.ascending = ascending;
        this.limit = limit;
        this.after = after;
    }

    private Query copy(FieldConstraint filter, FieldPath order, boolean asc, long newLimit, DocumentSnapshot cursor) {
        List<FieldConstraint> f = new ArrayList<>(filters);
        List<FieldPath> o = new ArrayList<>(orderFields);
        List<Boolean> a = new ArrayList<>(ascending);
        if (filter != null) f.add(filter);
        if (order != null) {
            o.add(order);
            a.add(asc);
        }
        return new Query(documents, collection, f, o, a, newLimit, cursor);
    }

    /** Value first, field second, as the app calls it. */
    public Query whereEqualTo(Object value, String field) {
        return where(new FieldConstraint(FieldPath.of(field), FilterOp.EQUAL, value));
    }

    public Query whereEquals(Object value, String field) {
        return whereEqualTo(value, field);
    }

    public Query where(FieldConstraint constraint) {
        return copy(constraint, null, true, limit, after);
    }

    public Query orderBy(String field) {
        return orderBy(FieldPath.of(field), 1);
    }

    /** Direction 1 is ascending, anything else descending. */
    public Query orderBy(FieldPath field, int direction) {
        return copy(null, field, direction == 1, limit, after);
    }

    public Query sortBy(FieldPath field, int direction) {
        return orderBy(field, direction);
    }

    public Query limit(long n) {
        return copy(null, null, true, n, after);
    }

    public Query limitTo(long n) {
        return limit(n);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        return copy(null, null, true, limit, snapshot);
    }

    /**
     * Source 1 (default/server) or 3 (cache): both read the same in-process documents. The result is computed
     * now; the Task's listeners run on the main looper.
     */
    public Task<ItemList> get(int source) {
        try {
            return Tasks.forResult(new ItemList(documents.run(this)));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public Task<ItemList> fetch(int source) {
        return get(source);
    }
}
