package unnamed

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

import kotlin.SinceKotlin

/** Copies all bytes from [this] InputStream into [out] and returns the number of bytes copied. */
public fun InputStream.copyTo(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
  val buffer = ByteArray(bufferSize)
  var bytes = read(buffer)
  var bytesCopied = 0L
  // read returns -1 only at end of stream, so zero-byte reads keep the loop going.
  while (bytes >= 0) {
    out.write(buffer, 0, bytes)
    bytesCopied += bytes
    bytes = read(buffer)
  }
  return bytesCopied
}

/** Returns a [ByteArray] containing all bytes from [this] InputStream. */
@SinceKotlin("1.3")
public fun InputStream.readBytes(): ByteArray {
  // available() is only an estimate, so the buffer may still grow past this size.
  val buffer = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, this.available()))
  copyTo(buffer)
  return buffer.toByteArray()
}
