/*
 * An action naming the container whose full-screen state is to be updated.
 */
package unnamed

import org.meldevan.Action

data class UpdateContainerFullScreenState(
    val containerID: String
) : Action
