// Library internal with no app job (not served): bare declaration so the library-internal files compile.
package continuations;

/** kotlin RestrictedContinuationImpl. */
public abstract class RestrictedContinuationImpl {
    public final Object completion;

    protected RestrictedContinuationImpl(Object completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);
}
