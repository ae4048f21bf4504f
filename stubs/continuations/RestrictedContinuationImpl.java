// Stand-in for a Kotlin library internal (internal to the library, so out of reach here): bare declaration so the
// library-internal files compile.
package continuations;

/** kotlin RestrictedContinuationImpl. */
public abstract class RestrictedContinuationImpl {
    public final Object completion;

    protected RestrictedContinuationImpl(Object completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);
}
