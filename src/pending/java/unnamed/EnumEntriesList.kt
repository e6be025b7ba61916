/*
 * Read-only list over an enum's entries array that uses each element's ordinal as its index, so
 * contains and indexOf run in constant time. When serialized, it writes a SerializedEnumEntries
 * proxy instead of itself.
 */
package unnamed

import java.io.Serializable

@SinceKotlin("1.8")
internal class EnumEntriesList<T : Enum<T>>(
    private val entries: Array<out T>
) : AbstractList<T>(), EnumEntries<T>, Serializable {

    override val size: Int get() = entries.size

    override fun get(index: Int): T {
        AbstractList.checkElementIndex(index, entries.size)
        return entries[index]
    }

    /**
     * An element counts as present only if the array holds that same element at its ordinal slot.
     */
    override fun contains(element: T): Boolean =
        entries.getOrNull(element.ordinal) == element

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) != element) -1 else ordinal
    }

    override fun lastIndexOf(element: T): Int = indexOf(element)

    /**
     * Replaces this list with a serialization proxy when serialized.
     */
    private fun writeReplace(): Any = SerializedEnumEntries(entries)
}
