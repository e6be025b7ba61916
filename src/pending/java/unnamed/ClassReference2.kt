package unnamed

/**
 * Declaration container for a Java class, used when Kotlin reflection is not available.
 */
@SinceKotlin("1.1")
class ClassReference2(
    override val jClass: Class<*>,
    private val moduleName: String
) : ClassProvider {
    /**
     * moduleName plays no part in equality or hashing, so references to one class are always
     * equal.
     */
    override fun equals(other: Any?): Boolean = other is ClassReference2 && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String = jClass.toString() + " (Kotlin reflection is not available)"
}
