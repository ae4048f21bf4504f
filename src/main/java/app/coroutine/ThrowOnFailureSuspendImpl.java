package app.coroutine;

import continuations.RestrictedContinuationImpl;

import result.Results;

public final class ThrowOnFailureSuspendImpl extends RestrictedContinuationImpl {
    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if result is a failure result; otherwise returns it unchanged.
        Results.throwOnFailure(result);
        return result;
    }

    protected ThrowOnFailureSuspendImpl() {
        super(null);
    }
}
