package unnamed

/** Decides whether a horizontal stepper is left out; like the kit's other item filters, none is. */
class StepperFilter private constructor() {

    fun isFiltered(item: JDSHorizontalStepperAttributes): Boolean {
        return false
    }

    companion object {
        fun default(): StepperFilter {
            return StepperFilter()
        }
    }
}
