package app.text

class RegexMatchIterator(private val input: RegexInput) : Iterator<IntRange> {
    private var pendingRange: IntRange? = null

    /**
     * 队列状态：
     *  - 0：无元素
     *  - 1：有元素未被处理（范围构造已完成）
     *  - -1：尚未访问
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
        val s = nextSearchIndex
        if (s < 0) {
            pendingRange = null
            state = 0
        } else if (input.limit > 0 && ++matchCount >= input.limit || s > input.text.length) {
            pendingRange = IntRange(nextStart, input.text.lastIndex)
            state = 1
            nextSearchIndex = -1
        } else {
            val m = input.nextMatch(input.text, s)
            if (m == null) {
                pendingRange = IntRange(nextStart, input.text.lastIndex)
                state = 1
                nextSearchIndex = -1
            } else {
                // 有效范围
                val (p, k) = m
                // The piece ends just before the match. The next piece starts after the k matched
                // characters.
                pendingRange = nextStart until p
                nextStart = p + k
                // An empty match moves the search on by one, so the same position is not matched
                // forever.
                nextSearchIndex = nextStart + if (k == 0) 1 else 0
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
