package app.coroutine;

import continuations.ContinuationImpl;

import result.Results;

public final class ThrowOnFailureImpl extends ContinuationImpl {
    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if result is a failure result; otherwise returns it unchanged.
        Results.throwOnFailure(result);
        return result;
    }

    protected ThrowOnFailureImpl() {
        super(null);
    }
}
