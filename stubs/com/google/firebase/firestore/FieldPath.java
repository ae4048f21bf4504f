// Stand-in for Cloud Firestore (not served here): a field name, dotted for nested fields.
package com.google.firebase.firestore;

public final class FieldPath {
    private final String path;

    private FieldPath(String path) {
        this.path = path;
    }

    public static FieldPath of(String... names) {
        // Unlike Firestore, a dotted name splits into segments here, and empty names pass.
        return new FieldPath(String.join(".", names));
    }

    public String[] segments() {
        return path.split("\\.");
    }

    public String lastSegment() {
        String[] s = segments();
        return s[s.length - 1];
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FieldPath && ((FieldPath) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
