/*
 * Singleton whose toString prints the same text as Kotlin's Unit.
 */
package unnamed

object UnitResult {
    override fun toString(): String = "kotlin.Unit"
}
