package unnamed

/**
 * Instances are created only through create().
 */
class ItemFilter2 private constructor() {
    /**
     * Always returns false, whatever the item.
     */
    fun matches(item: JDSVerticalStepperAttributes): Boolean {
        return false
    }

    companion object {
        fun create(): ItemFilter2 {
            return ItemFilter2()
        }
    }
}
