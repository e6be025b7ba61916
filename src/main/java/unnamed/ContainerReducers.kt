/*
 * Exposes four top-level reducers, each forwarding an action and a possibly null prior state to
 * the matching ContainerModelReducer reducer and returning its non-null result unchanged, so
 * callers get a state even with no prior one.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.appstate.OverlayContainerState
import com.galsavik.coresdk.subsystems.state.model.appstate.RoutingState
import com.galsavik.coresdk.subsystems.state.model.appstate.ThemeState
import com.galsavik.coresdk.subsystems.state.reducers.ContainerModelReducer
import org.meldevan.Action

 fun mainKotlinReducer(action: Action, state: AppState?): AppState {
    return ContainerModelReducer.mainReducer(action , state)
}

fun mainRoutingReducer(action: Action, state: RoutingState?): RoutingState {
    return ContainerModelReducer.routingReducer(action, state)
}

fun mainThemeReducer(action: Action, state: ThemeState?): ThemeState {
    return ContainerModelReducer.themeReducer(action, state)
}

/**
 * Despite its name, this delegates to overlayReducer and takes and returns OverlayContainerState.
 */
fun mainUploadReducer(action: Action, state: OverlayContainerState?): OverlayContainerState {
    return ContainerModelReducer.overlayReducer(action, state)
}
