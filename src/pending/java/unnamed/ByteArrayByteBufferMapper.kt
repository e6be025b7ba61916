/*
 * Wraps the byte array in a ByteBuffer that shares its storage; options are ignored.
 */
package unnamed

import java.nio.ByteBuffer

class ByteArrayByteBufferMapper : Mapper<ByteArray, ByteBuffer> {
    override fun map(data: ByteArray, options: FormatOptions): ByteBuffer {
        return ByteBuffer.wrap(data)
    }
}
