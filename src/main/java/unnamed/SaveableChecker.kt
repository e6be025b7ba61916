/*
 * Contract for deciding whether a given value may be saved.
 */
package unnamed

interface SaveableChecker {
    fun canBeSaved(value: Any): Boolean
}
