package unnamed

@JvmInline
internal value class MirroredIntArray(
    val data: IntArray,
) {
    /**
     * Size 8 gives 4, so indices -4..3 map to data[0..7].
     */
    val halfLength: Int get() = data.size / 2

    // Values live in the upper half of the array, offset by half its length.
    inline fun getOffsetValue(index: Int): Int = data[index + halfLength]

    inline fun setOffsetValue(
        index: Int,
        value: Int,
    ) {
        data[index + halfLength] = value
    }
}
