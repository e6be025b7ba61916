/*
 * Read-only indexed lookup with [] that returns a FloatAnimationSpec2 for an Int index.
 */
package unnamed

internal interface IndexedAccess {
    operator fun get(index: Int): FloatAnimationSpec2
}
