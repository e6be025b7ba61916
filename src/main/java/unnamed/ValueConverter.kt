/*
 * Converts values to a saveable form within SaveableChecker scope, and back again.
 */
package unnamed

interface ValueConverter<Original, Saveable> {
    fun SaveableChecker.toSaveable(value: Original) : Saveable?

    fun toOriginal(value : Saveable) : Original?
}
