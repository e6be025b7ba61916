/*
 * Lazily maps each item of a wrapped ItemIterable through transformer as the iterator advances,
 * and each iterator() call asks the source for a new iterator.
 */
package unnamed

public class TransformingSequence<T, R> constructor(
    private val sequence: ItemIterable<T>,
    private val transformer: (T) -> R
) : ItemIterable<R> {

    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        override fun next(): R {
            return transformer(iterator.next())
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
    }

    /**
     * Hands FlatteningSequence the original source plus transformer, not this sequence.
     */
    internal fun <E> flatMap(iterator: (R) -> Iterator<E>): ItemIterable<E> {
        return FlatteningSequence(sequence, transformer, iterator)
    }
}
