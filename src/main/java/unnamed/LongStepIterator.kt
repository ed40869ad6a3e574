/*
 * Yields start, start+step and so on through end, inclusive. For example, start=1, end=3 and
 * step=1 give 1, 2, 3.
 */
package unnamed

import androidx.annotation.Keep

@Keep
class LongStepIterator(start: Long, private val end: Long, private val step: Long) : LongIterator() {
    private var hasMore : Boolean = if (step > 0) start <= end else start >= end
    private var next = if (hasMore) start else end

    override fun hasNext() = hasMore

    override fun nextLong(): Long {
        val ret = next
        // For an empty range, next is parked at end with hasMore false, so the first call throws.
        if (ret == end) {
            if (!hasMore) throw kotlin.NoSuchElementException()
            hasMore = false
        } else {
            next += step
        }
        return ret
    }
}
