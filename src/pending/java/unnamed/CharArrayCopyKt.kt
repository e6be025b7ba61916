package unnamed

/**
 * Copies all chars of this string to the destination array beginning at
 * [destinationOffset].
 *
 * @param destination the array to copy to.
 * @param destinationOffset the position in the array to copy to.
 */
public fun String.copyChars(
    destination: CharArray,
    destinationOffset: Int,
): Unit = copyCharsFully(destination, destinationOffset)

/**
 * Copies all chars of this string to the destination array beginning at
 * [destinationOffset].
 *
 * @param destination the array to copy to.
 * @param destinationOffset the position in the array to copy to.
 */
public fun String.copyCharsFully(
    destination: CharArray,
    destinationOffset: Int,
): Unit = copyToCharArray(this, destination, destinationOffset, 0, this.length)
