/*
 * Controls packet retries, retry counts, finishing and cancelling by id.
 */
package unnamed

interface PacketHandler {

    val userId: String?

    fun retryPacket(packetId: Long)

    fun resetRetryCount(packetId: Long)

    fun finishPacket(packetId: Long)

    fun cancelPacket(packetId: Long)
}
