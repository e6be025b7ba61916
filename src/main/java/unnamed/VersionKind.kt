/*
 * Enumerates three version kinds: language, compiler and API.
 */
package unnamed

import kotlin.SinceKotlin

@SinceKotlin("1.2")
internal enum class VersionKind {
    LANGUAGE_VERSION, COMPILER_VERSION, API_VERSION
}
