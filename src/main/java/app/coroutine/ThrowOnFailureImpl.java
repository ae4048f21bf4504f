package app.coroutine;

import continuations.ContinuationImpl;

import result.Results;

public final class ThrowOnFailureImpl extends ContinuationImpl {
    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if obj is a failure result; otherwise returns it unchanged.
        Results.throwOnFailure(obj);
        return obj;
    }

    protected ThrowOnFailureImpl() {
        super(null);
    }
}
