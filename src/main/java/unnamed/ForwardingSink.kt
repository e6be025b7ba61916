/*
 * Okio sink that passes every write, flush, timeout lookup and close straight to the wrapped
 * delegate, so subclasses override only the calls they need to intercept. Calling delegate() from
 * Kotlin source is an error; the delegate property replaces it.
 */
package unnamed

import java.io.IOException

import okio.Buffer
import okio.Sink
import okio.Timeout

abstract class ForwardingSink(
  @get:JvmName("delegate")
  val delegate: Sink
) : Sink {
  @Throws(IOException::class)
  override fun write(source: Buffer, byteCount: Long) = delegate.write(source, byteCount)

  @Throws(IOException::class)
  override fun flush() = delegate.flush()

  override fun timeout(): Timeout = delegate.timeout()

  @Throws(IOException::class)
  override fun close() = delegate.close()

  override fun toString(): String = "${javaClass.simpleName}($delegate)"

  @JvmName("-deprecated_delegate")
  @Deprecated(
    message = "moved to val",
    replaceWith = ReplaceWith(expression = "delegate"),
    level = DeprecationLevel.ERROR
  )
  fun delegate(): Sink = delegate
}
