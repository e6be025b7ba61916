/*
 * An Action value naming a container, its data ID and repeat mode.
 */
package unnamed

import com.galsavik.coresdk.service.RepeatMode
import org.meldevan.Action

data class RepeatAudioAction(
    val containerID: String,
    val containerDataID: String,
    val repeatState: RepeatMode
) : Action
