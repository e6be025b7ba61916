package unnamed

import androidx.compose.ui.text.font.i

/**
 * Both load calls return Any?, so callers decide how to use the result.
 */
internal interface FontLoader {
    /**
     * An object whose identity is used to cache the result of a font load.
     */
    val cacheKey: Any?

    /**
     * Blocking counterpart of [awaitLoad].
     */
    fun loadBlocking(font: i): Any?

    /**
     * Asynchronously load the font
     */
    suspend fun awaitLoad(font: i): Any?
}
