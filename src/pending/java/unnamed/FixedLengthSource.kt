package unnamed

import java.io.IOException
import okio.Buffer

/**
 * Throws IOException unless exactly expectedSize bytes pass through. With truncate set, reads are
 * capped so that bytes past the limit are never requested.
 */
internal class FixedLengthSource(
  delegate: BufferSource,
  private val expectedSize: Long,
  private val truncate: Boolean
) : ForwardingSource(delegate) {
  private var bytesRead = 0L

  @Throws(IOException::class)
  private fun discardExcess(sink: Buffer, discard: Long) {
    // move all of sink's bytes into swap
    val swap = Buffer()
    swap.writeAll(sink)

    // write only the allowed bytes to sink
    sink.write(swap, discard)

    // release swap's bytes
    swap.clear()
  }

  @Throws(IOException::class)
  override fun read(sink: Buffer, byteCount: Long): Long {
    var count = byteCount
    // Once over the limit, later reads ask for 0 bytes, so the error below is thrown again.
    if (bytesRead > expectedSize) {
      // this was already over the expected size
      count = 0
    } else if (truncate) {
      // return -1 when the end of the stream has been reached
      val left: Long = expectedSize - bytesRead
      // With truncate, end of stream is reported at exactly expectedSize, even if the delegate has
      // more.
      if (left == 0L) return -1
      count = minOf(count, left)
    }

    val read = super.read(sink, count)
    if (read != -1L) {
      bytesRead += read
    }

    if (bytesRead < expectedSize && read == -1L) {
      // ended too early!
      throw IOException("expected $expectedSize bytes but got $bytesRead")
    } else if (bytesRead > expectedSize) {
      // Trim only when this read added bytes, since the excess is at sink's tail. For example,
      // expectedSize 10, previous total 8, read 5: sink drops its last 3 bytes.
      if (read > 0L) {
        // restore sink to the expected size
        val discard = sink.size - (bytesRead - expectedSize)
        discardExcess(sink, discard)
      }

      // ended up with too many bytes
      throw IOException("expected $expectedSize bytes but got $bytesRead")
    }

    return read
  }
}
