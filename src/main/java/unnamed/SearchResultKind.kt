/*
 * Inline Int wrapper whose private constructor restricts instances to three companion constants
 * valued 1, 2 and 3.
 */
package unnamed

@JvmInline
internal value class SearchResultKind private constructor(@Suppress("unused") private val value: Int) {
    companion object {
        val First: SearchResultKind = SearchResultKind(1)
        val Second: SearchResultKind = SearchResultKind(2)
        val Third: SearchResultKind = SearchResultKind(3)
    }
}
