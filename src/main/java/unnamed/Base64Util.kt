package unnamed

import android.util.Base64

/**
 * Base64 of a string's UTF-8 bytes on one line, as an HTTP Basic credential needs it.
 */
object Base64Util {
    @JvmStatic
    fun encode(value: String): String = Base64.encodeToString(value.toByteArray(), Base64.NO_WRAP)
}
