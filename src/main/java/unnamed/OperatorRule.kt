package unnamed

/**
 * One rule of the token maths: the pattern an operation has, its operator, and the function that
 * evaluates it from the whole match and its operands.
 */
data class OperatorRule(
    val regex: Regex,
    val operator: MathOperator,
    val function: (String?, String?, String?) -> Any?,
)
