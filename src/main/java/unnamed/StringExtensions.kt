/*
 * Copies characters from startIndex up to, but not including, endIndex into destination at
 * destinationOffset using String.getChars.
 */
package unnamed

fun String.copyChars(destination: CharArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    (this as java.lang.String).getChars(startIndex, endIndex, destination, destinationOffset)
}
