/*
 * Declares a closeable byte source that reads into an okio Buffer and exposes its own Timeout.
 */
package unnamed

import java.io.Closeable
import java.io.IOException
import okio.Buffer
import okio.Timeout

interface BufferSource : Closeable {
  @Throws(IOException::class)
  fun read(sink: Buffer, byteCount: Long): Long

  /** Returns the timeout for this source. */
  fun timeout(): Timeout

  @Throws(IOException::class)
  override fun close()
}
