// Stand-in for an internal of a library (not served here): declaration only, no app job.
package x5;

public final class b_2 {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }
}
