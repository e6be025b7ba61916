/*
 * Gives ValueRange default contains and isEmpty checks, built on compareTo and a lessThan that the
 * implementer supplies.
 */
package unnamed

interface ComparableRange<T: Comparable<T>>: ValueRange<T> {
    override fun contains(value: T): Boolean = value >= start && value <= endInclusive

    /**
     * For example, start 5 and end 3 give empty.
     */
    override fun isEmpty(): Boolean = lessThan(endInclusive, start)
    
    fun lessThan(a: T, b: T): Boolean 
}
