/*
 * On start, dispatches one routing event to show an external activity screen. A Boolean fixed at
 * construction picks which activity is opened.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel

class ExternalStorageNavigator(
    private val actionDispatcher: ActionDispatcher,
    private val status: Boolean
) : Starter {

    override suspend fun start() {
        navigate()
    }

    private fun navigate() {
        // True requests open_storage_activity and false requests open_external_activity. The
        // screen name, navigation type, null argument and empty list are identical in both
        // branches, so only that string differs.
        if (status) {
            actionDispatcher.dispatch(
                RoutingEvent(
                    RoutingModel(
                        "externalActivityScreen",
                        NavigationType.show_external_activity,
                        "open_storage_activity",
                        null,
                        arrayListOf()
                    )
                )
            )
        } else {
            actionDispatcher.dispatch(
                RoutingEvent(
                    RoutingModel(
                        "externalActivityScreen",
                        NavigationType.show_external_activity,
                        "open_external_activity",
                        null,
                        arrayListOf()
                    )
                )
            )
        }
    }
}
