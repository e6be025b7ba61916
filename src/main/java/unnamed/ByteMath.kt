/*
 * Packs three bytes into one Int, lowest byte first, and reads each one back by shifting and
 * masking with 255.
 */
package unnamed

/**
 * Inputs are not masked, so a value above 255 spills into the next byte; pack(1, 2, 3) gives
 * 197121.
 */
fun pack(i1: Int, i2: Int, i3: Int): Int {
    return (i1 or (i2 shl 8) or (i3 shl 16))
}

fun packBytes(byte0: Int, byte1: Int, byte2: Int): Int {
    return pack(byte0, byte1, byte2)
}

inline fun Int.getByte0(): Int = extractByte0(this)

inline fun Int.getByte1(): Int = extractByte1(this)

inline fun Int.getByte2(): Int = extractByte2(this)

fun extractByte0(mask: Int): Int {
    return mask and 255
}

fun extractByte1(mask: Int): Int {
    return (mask shr 8) and 255
}

fun extractByte2(mask: Int): Int {
    return (mask shr 16) and 255
}
