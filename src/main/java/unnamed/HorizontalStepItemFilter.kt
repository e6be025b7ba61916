/*
 * Provides a filter for HorizontalStepItemModel, made only through create(), whose accepts returns
 * false for every item.
 */
package unnamed

class HorizontalStepItemFilter private constructor() {
    fun accepts(item: HorizontalStepItemModel): Boolean = false

    companion object {
        fun create() = HorizontalStepItemFilter()
    }
}
