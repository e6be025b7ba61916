/*
 * Three priority levels with values from 1 for HIGH to 3 for LOW.
 */
package unnamed

enum class Priority(val value: Int) {
    HIGH(1),

    MEDIUM(2),

    LOW(3)
}
