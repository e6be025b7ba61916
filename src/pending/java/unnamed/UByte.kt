package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.SinceKotlin
import kotlin.WasExperimental

/**
 * An unsigned byte. It has the same size (8 bits), but represents a different value range [0, 255]
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@JvmInline
public value class UByte
@PublishedApi
internal constructor(@PublishedApi internal val data: Byte) : Comparable<UByte> {
    // Masking with 0xFF compares the values as unsigned. Byte -1 counts as 255, so it ranks above
    // 127.
    public override operator fun compareTo(other: UByte): Int =
        (this.data.toInt() and 0xFF).compareTo(other.data.toInt() and 0xFF)
    public override fun toString(): String = (data.toInt() and 0xFF).toString()

    public companion object
}
