package com.vallelia.jio.jiosdk.encryption

/**
 * Standard Base64 for the SDK's encryption helpers: encodeBytes writes one unbroken line,
 * decode skips line breaks and spaces.
 */
object Base64 {
    @JvmStatic
    fun encodeBytes(bytes: ByteArray?): String =
        android.util.Base64.encodeToString(bytes ?: ByteArray(0), android.util.Base64.NO_WRAP)

    @JvmStatic
    fun decode(s: String?): ByteArray = android.util.Base64.decode(s ?: "", android.util.Base64.DEFAULT)
}
