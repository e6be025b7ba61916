/*
 * Immutable Action that carries only a containerDataID string.
 */
package unnamed

import org.meldevan.Action

data class ResetAudioIntermediateContainerData(val containerDataID: String) : Action {

}
