/*
 * Declares a NodeProvider that is also told when it has been globally positioned.
 */
package unnamed

interface PositionListener : NodeProvider {
    fun onGloballyPositioned(rect: if5)
}
