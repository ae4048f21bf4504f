// Library internal with no app job (not served): bare declaration so the library-internal files compile.
package ya

/** A library suspend function (waitFor(frameMillis, timeout)) as its state machine calls it. */
fun waitFor(frameMillis: Long, timeout: Long?, continuation: Any?): Any? = null
