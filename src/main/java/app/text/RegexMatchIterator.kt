package app.text

class RegexMatchIterator(private val input: RegexInput) : Iterator<IntRange> {
    private var pendingRange: IntRange? = null

    /**
     * Iteration state:
     *  - 0: no more elements
     *  - 1: an element is ready and not yet returned (its range is built)
     *  - -1: not yet computed
     */
    private var state: Int = -1
    private var matchCount = 0
    /**
     * The start index is clamped to the text bounds, so a negative or too-large start begins at 0
     * or at the end.
     */
    private var nextSearchIndex = input.startIndex.coerceIn(0, input.text.length)
    private var nextStart = nextSearchIndex

    private fun calcNext() {
        val searchIndex = nextSearchIndex
        if (searchIndex < 0) {
            pendingRange = null
            state = 0
        } else if (input.limit > 0 && ++matchCount >= input.limit || searchIndex > input.text.length) {
            pendingRange = IntRange(nextStart, input.text.lastIndex)
            state = 1
            nextSearchIndex = -1
        } else {
            val match = input.nextMatch(input.text, searchIndex)
            if (match == null) {
                pendingRange = IntRange(nextStart, input.text.lastIndex)
                state = 1
                nextSearchIndex = -1
            } else {
                // A valid range
                val (matchStart, matchLength) = match
                // The piece ends just before the match. The next piece starts after the matched
                // characters.
                pendingRange = nextStart until matchStart
                nextStart = matchStart + matchLength
                // An empty match moves the search on by one, so the same position is not matched
                // forever.
                nextSearchIndex = nextStart + if (matchLength == 0) 1 else 0
                state = 1
            }
        }
    }

    override fun hasNext(): Boolean {
        if (state == -1) calcNext()
        return state == 1
    }

    override fun next(): IntRange {
        if (state == -1) calcNext()
        if (state == 0) throw NoSuchElementException()
        return (pendingRange as IntRange).also {
            pendingRange = null
            state = -1
        }
    }
}
