/*
 * Names three internal length categories: Short, Long and Indefinite.
 */
package unnamed

internal enum class LengthKind {
    Short,
    Long,
    Indefinite,
}
