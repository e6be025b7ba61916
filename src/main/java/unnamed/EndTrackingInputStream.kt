/*
 * Wraps an InputStream and forwards every call to it, while available() reports a fixed positive
 * count until any read returns -1, and 0 after that.
 */
package unnamed

import java.io.InputStream

class EndTrackingInputStream(private val delegate: InputStream) : InputStream() {

    // reported by available() until the end of the stream is reached
    var remaining = 1073741824

    /**
     * Passes the read result through unchanged; only the -1 end marker changes state.
     */
    private fun trackRead(bytesRead: Int): Int {
        if (bytesRead == -1) {
            remaining = 0
        }

        return bytesRead
    }

    override fun available() = remaining
    override fun close() = delegate.close()
    override fun read() = trackRead(delegate.read())
    override fun skip(n: Long) = delegate.skip(n)

    override fun read(b: ByteArray): Int = trackRead(delegate.read(b))
    override fun read(b: ByteArray, off: Int, len: Int): Int = trackRead(delegate.read(b, off, len))
}
