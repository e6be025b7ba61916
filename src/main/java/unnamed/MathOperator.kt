/*
 * Lists arithmetic operations, including min, max, rounding and power, plus none.
 */
package unnamed

enum class MathOperator {
    add,
    subtract,
    multiply,
    divide,
    min,
    max,
    round,
    floor,
    pow,
    none
}
