/*
 * Functional interface that receives values one at a time through a suspending emit call.
 */
package unnamed

public fun interface ValueCollector<in T> {
    public suspend fun emit(value: T)
}
