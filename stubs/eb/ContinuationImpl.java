// Stand-in for the Kotlin stdlib's ContinuationImpl (internal to the stdlib, so out of reach here): bare declaration
// so the library-internal files compile.
package eb;

public abstract class ContinuationImpl {
    public final Object completion;

    protected ContinuationImpl(Object completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);
}
