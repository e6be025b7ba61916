package unnamed

/**
 * Combines a 26-bit high part and a 27-bit low part into a double in the range [0, 1)
 * @param hi26 26-bit number
 * @param low27 27-bit number
 */
fun composeDouble(hi26: Int, low27: Int) =
    ((hi26.toLong() shl 27) + low27) / (1L shl 53).toDouble()
