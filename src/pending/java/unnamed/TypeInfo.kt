package unnamed

import kotlin.SinceKotlin

/**
 * Provides simple reflection capabilities.
 */
interface TypeInfo<T> : DeclarationContainer, Classifier {
    /**
     * Returns the qualified name of the underlying type.
     */
    public val qualifiedName: String?

    /**
     * Returns the simple name of the underlying type.
     */
    public val simpleName: String?

    /**
     * Returns `true` if [value] is an instance of the underlying type.
     */
    @SinceKotlin("1.1")
    public fun isInstance(value: Any?): Boolean
}
