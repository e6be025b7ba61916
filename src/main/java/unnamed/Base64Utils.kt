package unnamed

import android.util.Base64

/**
 * Base64 for contact photos: the vCard PHOTO value and the image hash are taken over
 * encode's text, and decode turns a received PHOTO value back into bytes.
 */
object Base64Utils {
    @JvmStatic
    fun encode(bytes: ByteArray?): String = if (bytes == null) "" else Base64.encodeToString(bytes, Base64.DEFAULT)

    @JvmStatic
    fun decode(text: String?): ByteArray? = if (text == null) null else Base64.decode(text, Base64.DEFAULT)
}
