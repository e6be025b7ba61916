package unnamed

import java.util.AbstractCollection
import kotlin.SinceKotlin

/**
 * Subclasses supply size and iterator. AbstractCollection's add throws unless overridden.
 */
@SinceKotlin("1.1")
internal abstract class AbstractSizedCollection<E> : AbstractCollection<E>(), MutableCollection<E> {

    /**
     * Returns the size of the collection.
     */
    abstract override val size: Int
}
