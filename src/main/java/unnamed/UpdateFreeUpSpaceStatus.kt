package unnamed

import com.galsavik.coresdk.subsystems.state.model.FreeUpSpaceStatusModel
import org.meldevan.Action

/**
 * Carries the free-up-space status for the banner state.
 */
data class UpdateFreeUpSpaceStatus(val freeUpSpaceStatusModel: FreeUpSpaceStatusModel) : Action
