/*
 * Filter built only through create(), whose matches returns false for every
 * JDSVerticalStepperAttributes item.
 */
package unnamed

class VerticalStepperItemFilter private constructor() {
    fun matches(item: JDSVerticalStepperAttributes): Boolean {
        return false
    }

    companion object {
        fun create(): VerticalStepperItemFilter {
            return VerticalStepperItemFilter()
        }
    }
}
