// Stand-in for a library lambda set as a global hook (not served here): holds its arguments.
package w3;

public final class ExecutorFactory {
    public final Object owner;
    public final int kind;

    public ExecutorFactory(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
