// Stand-in for Cloud Firestore's FieldValue.increment (not served here): adds to a numeric field on update.
package store;

public final class IncrementValue {
    public final Number by;

    public IncrementValue(Number by) {
        this.by = by;
    }
}
