package unnamed

import kotlin.PublishedApi

@PublishedApi
@Suppress("NOTHING_TO_INLINE")
internal object BitShuffle {
  /** Recombines the low and high bit of every packed 3-bit group in [flags]. */
  inline fun shuffleBits(flags: Int): Int {
    val lowBits = flags and 0x12492492
    val highBits = flags and 0x24924924
    // toInt() is needed because this literal exceeds Int.MAX_VALUE and would otherwise be a Long.
    return (flags and 0xc9249249.toInt())
        .or((highBits shr 1) or lowBits)
        .or((lowBits shl 1) and highBits)
  }
}
