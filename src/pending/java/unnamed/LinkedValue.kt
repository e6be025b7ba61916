package unnamed

/**
 * Immutable record which exists to participate in a linked data structure.
 * It is formed by three members:
 *
 * * value - The payload object that the link applies to
 * * next - A reference to the next linked datum, or [EndOfChain] if there is none
 * * previous - A reference to the previous linked datum, or [EndOfChain] if there is none
 */
internal class LinkedValue<V> @JvmOverloads constructor(
    val value: V,
    private val previous: Any? = EndOfChain,
    private val next: Any? = EndOfChain
) {
    /**
     * Compared by identity with EndOfChain, so a null next still counts as a link.
     */
    fun hasNext(): Boolean = next !== EndOfChain

    fun hasPrevious(): Boolean = previous !== EndOfChain

    fun getNext(): Any? = next

    fun getPrevious(): Any? = previous

    /**
     * Returns a new record, since these records are never changed in place.
     */
    fun withNext(newNext: Any?): LinkedValue<V> = LinkedValue(value, previous, newNext)

    fun withPrevious(newPrevious: Any?): LinkedValue<V> = LinkedValue(value, newPrevious, next)

    fun withValue(newValue: V): LinkedValue<V> = LinkedValue(newValue, previous, next)
}
