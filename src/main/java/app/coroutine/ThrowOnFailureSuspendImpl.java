package app.coroutine;

import continuations.RestrictedContinuationImpl;

import result.Results;

public final class ThrowOnFailureSuspendImpl extends RestrictedContinuationImpl {
    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if obj is a failure result; otherwise returns it unchanged.
        Results.throwOnFailure(obj);
        return obj;
    }

    protected ThrowOnFailureSuspendImpl() {
        super(null);
    }
}
