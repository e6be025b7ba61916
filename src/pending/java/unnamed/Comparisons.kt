/*
 * Comparison helpers: a multi-key comparator, natural and reverse comparators, null-aware value
 * comparison, and max/min over Comparables and vararg numbers.
 */
package unnamed

import kotlin.math.max
import kotlin.math.min

/**
 * Tries selectors in order and returns the first nonzero compareValues result; e.g. with (age,
 * name), equal ages fall through to name, and all-equal keys or no selectors give 0.
 */
fun <T> compareBy(vararg selectors: (T) -> Comparable<*>?): Comparator<T> {
    return Comparator { a, b ->
        for (selector in selectors) {
            val diff = compareValues(selector(a), selector(b))
            if (diff != 0) return@Comparator diff
        }
        0
    }
}
fun <T : Comparable<T>> naturalOrder(): Comparator<T> =
    Comparator<T> { a: T, b: T -> a.compareTo(b) }
fun <T : Comparable<T>> reverseOrder(): Comparator<T> =
    naturalOrder<T>().reversed()
/**
 * On a tie, a is returned.
 */
fun <T : Comparable<T>> maxOf(a: T, b: T): T = if (a >= b) a else b
/**
 * Nulls sort first; identical references, including two nulls, return 0 before the cast.
 */
fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}
/**
 * Uses kotlin.math.max, so any NaN argument makes the result NaN.
 */
fun maxOf(a: Float, vararg other: Float): Float {
    var max = a
    for (i in other.indices) {
        max = max(max, other[i])
    }
    return max
}
fun maxOf(a: Int, vararg other: Int): Int {
    var max = a
    for (i in other.indices) {
        max = max(max, other[i])
    }
    return max
}
fun minOf(a: Float, vararg other: Float): Float {
    var min = a
    for (i in other.indices) {
        min = min(min, other[i])
    }
    return min
}
