// Stand-in for a Kotlin library internal (internal to the library, so out of reach here): bare declaration so the
// library-internal files compile.
package app.text

/** kotlin.text DelimitedRangesSequence input: the text, where to start, the limit and the matcher. */
class RegexInput(
    val text: CharSequence,
    val startIndex: Int,
    val limit: Int,
    val nextMatch: (CharSequence, Int) -> Pair<Int, Int>?
)
