/*
 * Enumerates four visibility levels, running from public through protected and internal to
 * private.
 */
package unnamed

@SinceKotlin("1.1")
enum class Visibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE
}
