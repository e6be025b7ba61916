/*
 * Singleton function that takes an Int index and always returns null.
 */
package unnamed

object NullIntLambda : (Int) -> Nothing? {
    override operator fun invoke(index: Int): Nothing? {
        return null
    }
}
