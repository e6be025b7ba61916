/*
 * Passes every write and flush straight to a wrapped FileOutputStream, while close does nothing,
 * so code that closes this wrapper leaves the underlying file stream open.
 */
package unnamed

import java.io.FileOutputStream
import java.io.OutputStream

class FileOutputStreamWrapper(val fileOutputStream: FileOutputStream) : OutputStream() {
    public override fun write(b: ByteArray) {
        this.fileOutputStream.write(b)
    }

    public override fun write(bytes: ByteArray, offset: Int, length: Int) {
        this.fileOutputStream.write(bytes, offset, length)
    }

    public override fun write(b: Int) {
        this.fileOutputStream.write(b)
    }

    public override fun flush() {
        this.fileOutputStream.flush()
    }

    // Leaves the wrapped stream open.
    public override fun close() {
    }
}
