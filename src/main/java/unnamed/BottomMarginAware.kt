/*
 * Contract for components that take a bottom margin together with a visibility flag.
 */
package unnamed

interface BottomMarginAware {
    fun setBottomMargin(margin: Float, isVisible: Boolean): Float?
}
