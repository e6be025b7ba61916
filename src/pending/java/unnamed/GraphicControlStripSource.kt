package unnamed

import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.decodeHex

/**
 * Source that copies its delegate's data and rewrites the frame delay of every
 * Graphic Control Extension block whose delay is shorter than two hundredths of a second.
 */
class GraphicControlStripSource(delegate: ReadableSource) : DelegatingSource(delegate) {
    private val buffer = Buffer()

    /**
     * Searches for the header's first byte, then checks the whole header at that position. Returns
     * -1 once the first byte is no longer found in the buffered data.
     */
    private fun indexOf(bytes: ByteString): Long {
        var pos = -1L

        while (true) {
            pos = buffer.indexOf(bytes[0], pos + 1)
            if (pos == -1L) return -1L

            if (request(bytes.size.toLong()) && buffer.rangeEquals(pos, bytes)) {
                return pos
            }
        }
    }

    /**
     * Returns true only when a single read brings the buffer up to byteCount. A short read or end
     * of stream returns false.
     */
    private fun request(byteCount: Long): Boolean {
        if (buffer.size >= byteCount) return true

        val remaining = byteCount - buffer.size
        return super.read(buffer, remaining) == remaining
    }

    fun readFromBuffer(sink: Buffer, byteCount: Long): Long {
        // Buffer.read returns -1 on an empty buffer, so this is clamped to keep the running total
        // from going down.
        return buffer.read(sink, byteCount).coerceAtLeast(0)
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        request(byteCount)
        if (buffer.size == 0L) return if (byteCount == 0L) 0L else -1L

        var totalRead = 0L
        var offset = indexOf(GRAPHIC_CONTROL_HEADER)

        while (offset != -1L) {
            // Copies everything up to the header and the header itself, so the buffer then starts
            // at the packed fields byte.
            totalRead += readFromBuffer(sink, offset + 4)

            // When the block terminator is in place and the little-endian delay is below 2,
            // the packed fields byte is kept and the delay is written out as 10.
            if (request(5) &&
                buffer[4] == 0.toByte() &&
                ((buffer[1].toInt() and 0xff) or ((buffer[2].toInt() and 0xff) shl 8)) < 2
            ) {
                // Only the packed byte and the two delay bytes are replaced. For example, delay
                // bytes 01 00 become 0A 00. The transparent index and the terminator stay in the
                // buffer and are copied later.
                sink.writeByte(buffer[0].toInt())
                sink.writeByte('\n'.code)
                sink.writeByte(0)
                buffer.skip(3)
                totalRead += 3
            }

            offset = indexOf(GRAPHIC_CONTROL_HEADER)
        }

        // Flush the remainder of the buffer.
        if (totalRead < byteCount) {
            totalRead += readFromBuffer(sink, byteCount - totalRead)
        }

        // Returns -1 when nothing was copied, which marks end of stream.
        return if (totalRead == 0L) -1L else totalRead
    }

    companion object {
        /** Terminator, extension introducer, Graphic Control label and block size. */
        val GRAPHIC_CONTROL_HEADER = "0021F904".decodeHex()
    }
}
