/*
 * Carries a container ID, a container data ID and a shuffle state as an Action; data class
 * equality compares all three.
 */
package unnamed

import com.galsavik.coresdk.service.ShuffleState
import org.meldevan.Action

data class ShuffleAudioAction(private val containerID:String,private val containerDataID:String,private val shuffleMode: ShuffleState) : Action {

    fun getContainerDataID() = containerDataID

    fun getContainerID() = containerID

    fun getShuffleMode() = shuffleMode

}
