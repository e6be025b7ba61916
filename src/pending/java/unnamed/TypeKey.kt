/*
 * Key whose identity is a string computed once from a type; equality, hashing and printing all use
 * that string.
 */
package unnamed

class TypeKey constructor(private val type: vb5<*>) : c88 {
    override val value: String = wb5.a(type)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so a subclass instance never equals a TypeKey.
        if (other == null || TypeKey::class.java != other::class.java) return false

        val current = this
        val that = other as TypeKey

        if (current.value != that.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "q:'${value}'"
    }
}
