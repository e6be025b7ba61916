/*
 * Builds a one-line transfer description, such as "a -> b: denied", leaving out the arrow part or
 * the reason when null.
 */
package unnamed

import java.io.File

fun formatFailureMessage(from: File, to: File?, reason: String?): String {
    return describeTransfer(from, to, reason)
}

fun describeTransfer(from: File, to: File?, reason: String?): String {
    val sb = StringBuilder(from.toString())
    if (to != null)
        sb.append(" -> $to")
    if (reason != null)
        sb.append(": $reason")
    return sb.toString()
}
