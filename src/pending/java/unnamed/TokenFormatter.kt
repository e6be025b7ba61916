/*
 * Declares formatting of a non-null value to an optional string under given options.
 */
package unnamed

interface TokenFormatter<T : Any> {
    fun format(data: T, options: FormatOptions): String?
}
