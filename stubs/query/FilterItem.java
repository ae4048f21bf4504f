// Stand-in for Cloud Firestore's core Filter (not served here). Bare.
package query;

public abstract class FilterItem {
}
