/*
 * Enum whose string form is its raw value; for example, LowerIsBetter prints as LOWER_IS_BETTER.
 */
package unnamed

/**
 * Direction of metric results.
 */
enum class MetricDirection(val rawValue: String) {
    LowerIsBetter("LOWER_IS_BETTER"),
    HigherIsBetter("HIGHER_IS_BETTER");

    override fun toString(): String = rawValue
}
