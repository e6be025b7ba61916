/*
 * Writes strings, byte buffers and files to an OutputStream. Strings are first encoded with a
 * Charset, UTF-8 by default, into a ByteArrayBuffer and then written in one call. Files are copied
 * in 1024-byte chunks.
 */
package com.vallelia.jio.jiosdk.http

import java.io.File
import org.apache.http.util.ByteArrayBuffer
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.CharBuffer
import java.nio.charset.Charset

object CountingOutputStreamCompanion {

    fun encode(charset: Charset, string: String?): ByteArrayBuffer {
        val buffer = charset.encode(CharBuffer.wrap(string))
        val bab = ByteArrayBuffer(buffer.remaining())
        // Copies only the bytes from position onward for remaining bytes, because the encoder's
        // backing array can be longer than the encoded result.
        bab.append(buffer.array(), buffer.position(), buffer.remaining())
        return bab
    }

    @Throws(IOException::class)
    fun writeBytes(b: ByteArrayBuffer, out: OutputStream) {
        out.write(b.buffer(), 0, b.length())
    }

    @Throws(IOException::class)
    fun writeFile(file: File?, out: OutputStream) {
        val fis = FileInputStream(file)
        try {
            val tmp = ByteArray(1024)
            var l: Int
            // Loops until read returns -1 at end of file; the finally block closes the input even
            // when a write throws.
            while (fis.read(tmp).also { l = it } >= 0) {
                out.write(tmp, 0, l)
            }
        } finally {
            fis.close()
        }
    }

    @Throws(IOException::class)
    fun writeBytes(s: String?, charset: Charset, out: OutputStream) {
        writeBytes(encode(charset, s), out)
    }

    @Throws(IOException::class)
    fun writeBytes(s: String?, out: OutputStream) {
        val charset = Charset.forName("UTF-8")
        writeBytes(s, charset, out)
    }

}
