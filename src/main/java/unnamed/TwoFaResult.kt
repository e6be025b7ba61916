/*
 * Pairs a Boolean status, true by default, with a hash string.
 */
package unnamed

data class TwoFaResult(
    val status: Boolean = true,
    val twofaHash: String = ""
)
