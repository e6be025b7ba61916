/*
 * Holds optional previous and next values, using Singleton.instance as the absent marker so that
 * null stays a real value. Each copy replaces one side.
 */
package unnamed

@PublishedApi
internal class PreviousNext @JvmOverloads constructor(
    @PublishedApi
    internal val previous: Any? = Singleton.instance,
    @PublishedApi
    internal val next: Any? = Singleton.instance,
) {

    fun hasNext(): Boolean {
        // The marker is compared by reference.
        return next !== Singleton.instance
    }

    fun hasPrevious(): Boolean {
        return previous !== Singleton.instance
    }

    fun copyWithNext(newNext: Any?): PreviousNext {
        return PreviousNext(previous, newNext)
    }

    fun copyWithPrevious(newPrevious: Any?): PreviousNext {
        return PreviousNext(newPrevious, next)
    }
}
