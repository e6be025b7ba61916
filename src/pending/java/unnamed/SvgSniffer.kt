package unnamed

import coil.util.indexOf
import unnamed.BufferedSource
import okio.ByteString.Companion.encodeUtf8

/**
 * Patterns are ASCII, so UTF-8 encoding yields the literal bytes matched against the source.
 */
private val SVG_TAG_BYTES = "<svg".encodeUtf8()
private val LT_BYTES = "<".encodeUtf8()

// Looks for an "<svg" tag within the first 1024 bytes of a source starting with "<"
fun ScaleCalculator.isSvg(source: BufferedSource): Boolean = source.rangeEquals(0L, LT_BYTES) &&
    source.indexOf(SVG_TAG_BYTES, 0L, 1024L) != -1L
