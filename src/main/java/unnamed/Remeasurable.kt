/*
 * Lets a caller ask an implementation to measure itself again on demand.
 */
package unnamed

interface Remeasurable {
    fun forceRemeasure()
}
