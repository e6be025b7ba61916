package unnamed

import java.io.ByteArrayOutputStream

/**
 * Exposes the internal buffer of a [ByteArrayOutputStream] directly, so callers can read the
 * written bytes without the copy that [ByteArrayOutputStream.toByteArray] makes.
 */
class ExposedByteArrayStream(size: Int) : ByteArrayOutputStream(size) {
    /**
     * This is the live backing array: it may be longer than size(), only the first size() bytes
     * are written, and growth replaces it, so read it again after writing.
     */
    val buffer: ByteArray
        get() = buf
}
