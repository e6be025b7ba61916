/*
 * Declares dimension marker subtypes, plus factories that pass ConstraintDimensionBuilder a lambda
 * producing a suggested or fixed ConstraintDimension from WRAP_DIMENSION.
 */
package unnamed

interface Dimension {

    interface PercentDimension: Dimension

    interface WrapDimension: Dimension

    interface SuggestedDimension : Dimension

    companion object {
        fun suggested(): SuggestedDimension =
            ConstraintDimensionBuilder { ConstraintDimension.suggested(ConstraintDimension.WRAP_DIMENSION) }

        fun fixed(): Dimension =
            ConstraintDimensionBuilder { ConstraintDimension.fixed(ConstraintDimension.WRAP_DIMENSION) }
    }
}
