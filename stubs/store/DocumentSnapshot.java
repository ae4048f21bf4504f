// Stand-in for Cloud Firestore's DocumentSnapshot (not served here): a copy of one document's fields.
package store;

import java.util.Map;

public final class DocumentSnapshot {
    public final String id;
    public final Map<String, Object> data;

    public DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return data != null;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public Object get(String field) {
        return Documents.fieldValue(data, field);
    }

    /** Fields onto the public fields of a bean (nested beans, lists, Dates, numbers widened or narrowed). */
    public <T> T toObject(Class<T> cls) {
        return data == null ? null : Documents.toObject(data, cls);
    }
}
