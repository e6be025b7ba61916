/*
 * Enum with two constants, INTERNAL and EXTERNAL, for a link's scope.
 */
package unnamed

enum class LinkScope {
    INTERNAL,
    EXTERNAL
}
