// Library internal with no app job (not served): bare declaration so the library-internal files compile.
package eb;

/** kotlin ContinuationImpl. */
public abstract class c {
    public final Object completion;

    protected c(Object completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);
}
