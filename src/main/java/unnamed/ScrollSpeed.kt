/*
 * Three scroll speeds, each with an integer value that grows as the speed drops.
 */
package unnamed

enum class ScrollSpeed(val value: Int) {
    RAPID(300), MEDIUM(500), SLOW(1000)
}
