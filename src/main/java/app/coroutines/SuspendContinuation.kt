/*
 * Acts as a continuation frame for a suspending waitFor call. On resume it records the result,
 * marks the label as resumed, and calls waitFor again with itself.
 */
package app.coroutines

import continuations.ContinuationImpl
import kb.ScopeHolder
import kotlin.jvm.internal.Ref
import ya.waitFor

class SuspendContinuation protected constructor() : ContinuationImpl(null) {
    var owner: ScopeHolder? = null

    var ref: Ref.ObjectRef<Any?>? = null

    /**
     * Holds the last value passed in on resumption.
     */
    var result: Any? = null

    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Flags the continuation as resumed before re-entering the suspending call.
        label = label or Integer.MIN_VALUE
        return waitFor(frameMillis = 0, timeout = null, continuation = this)
    }

}
