/*
 * Marks audio as playing. It is an Action that carries the container ID, container data ID, item
 * ID and streaming URL, and compares by value across all four fields.
 */
package unnamed

import org.meldevan.Action

class AudioPlayingStateUpdate(
    val containerID: String,
    val containerDataID: String,
    val itemID: String,
    val streamingURL: String
) : Action {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioPlayingStateUpdate) return false
        if (containerID != other.containerID) return false
        if (containerDataID != other.containerDataID) return false
        if (itemID != other.itemID) return false
        if (streamingURL != other.streamingURL) return false
        return true
    }

    /**
     * Folds the four field hashes with multiplier 31, in the same order equals compares them, so
     * equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = containerID.hashCode()
        result = 31 * result + containerDataID.hashCode()
        result = 31 * result + itemID.hashCode()
        result = 31 * result + streamingURL.hashCode()
        return result
    }

    override fun toString(): String {

        // The printed label differs from the class name, so logs show this text rather than
        // AudioPlayingStateUpdate.
        return "UpdateAudioPlayerStateToPlayingFromPlayerStore(" +
                "containerID=${containerID}, " +
                "containerDataID=${containerDataID}, " +
                "itemID=$itemID, " +
                "streamingURL=${streamingURL})"
    }
}
