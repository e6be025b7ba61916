/*
 * Wraps a sink so that I/O failures in write, flush or close go to a callback instead of being
 * thrown. Once any of them fails, later writes drop their bytes, while flush and close still reach
 * the delegate.
 */
package unnamed

import java.io.IOException
import okio.Buffer
import unnamed.ForwardingSink
import okio.Sink

class ErrorHandlingSink(
    delegate: Sink,
    val onException: (IOException) -> Unit
) : ForwardingSink(delegate) {
    private var hasError = false

    override fun close() {
        try {
            super.close()
        } catch (e: IOException) {
            hasError = true
            onException(e)
        }
    }

    override fun flush() {
        try {
            super.flush()
        } catch (e: IOException) {
            hasError = true
            onException(e)
        }
    }

    override fun write(source: Buffer, byteCount: Long) {
        if (hasError) {
            // Skipping consumes the bytes, so the caller's buffer still drains as if they were
            // written.
            source.skip(byteCount)
            return
        }
        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            hasError = true
            onException(e)
        }
    }
}
