package unnamed

/**
 * The declaration order INVARIANT, IN, OUT fixes each constant's ordinal.
 */
@SinceKotlin("1.1")
enum class Variance {
    /**
     * The parameter is invariant
     */
    INVARIANT,

    /**
     * The parameter is contravariant
     */
    IN,

    /**
     * The parameter is covariant
     */
    OUT,
}
