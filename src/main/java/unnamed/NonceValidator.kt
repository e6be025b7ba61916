/*
 * Accepts a nonce only if non-null, non-empty and space-free.
 */
package unnamed

object NonceValidator {
    @JvmStatic
    fun isValidNonce(nonce: String?): Boolean {
        if (nonce.isNullOrEmpty()) return false
        if (nonce.contains(' ')) return false
        return true
    }
}
