// enumEntries(Array) is internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.Serializable

import kotlin.enums.enumEntries

@PublishedApi
internal class SerializedEnumEntries<E : Enum<E>>(entries: Array<E>) : Serializable {
    /**
     * Only the enum class is kept, read from the array's component type, so the entries themselves
     * are never written out.
     */
    private val enumClass: Class<E>
    init {
        @Suppress("UNCHECKED_CAST")
        enumClass = entries::class.java.componentType!! as Class<E>
    }

    /**
     * After deserialization this object is replaced by a fresh entries list built from the enum's
     * current constants.
     */
    private fun readResolve(): Any = enumEntries(enumClass.enumConstants)

    companion object {
        private const val serialVersionUID = 0L
    }
}
