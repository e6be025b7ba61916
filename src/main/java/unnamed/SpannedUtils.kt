package unnamed

import android.text.Spanned

// A span transition before the end means a span of the class starts or ends in the range.
fun Spanned.hasSpan(clazz: Class<*>): Boolean {
    return nextSpanTransition(-1, length, clazz) != length
}

fun Spanned.hasSpanInRange(clazz: Class<*>, startInclusive: Int, endExclusive: Int): Boolean {
    // Starting one before startInclusive lets a transition exactly at startInclusive count.
    return nextSpanTransition(startInclusive - 1, endExclusive, clazz) != endExclusive
}
