package unnamed

import com.galsavik.coresdk.service.ShuffleState

/**
 * As a data class, all three fields count toward equality and copy.
 */
data class ShuffleAudioAction(private val containerID:String,private val containerDataID:String,private val shuffleMode: ShuffleState) : ActionWithMetadata {

    fun getContainerDataID() = containerDataID

    fun getContainerID() = containerID

    fun getShuffleMode() = shuffleMode

}
