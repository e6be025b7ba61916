/*
 * When started, dispatches a single routing event asking to show an external activity for the
 * "trigger_free_up_space" action, carrying an empty string list and an empty Bundle as its extras.
 */
package unnamed

import android.os.Bundle
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.vallelia.jio.jiosdk.repository.DataRepository

class ExternalActivityLauncher(
    private val dataRepository: DataRepository,
    private val actionDispatcher: ActionDispatcher
) : Startable {
    // Routes to the external "free up space" activity
    private fun showExternalActivity() {
            val list = arrayListOf<String>()

             actionDispatcher.dispatch(
                 RoutingEvent(
                     RoutingModel(
                         "externalActivityScreen",
                         NavigationType.show_external_activity,
                         "trigger_free_up_space",
                         null,
                         list
                     ).apply {
                         extras = Bundle()
                     }
                 )
             )
    }

    /**
     * Each call to start dispatches again, since nothing guards against repeated starts.
     */
    override suspend fun start() {
        showExternalActivity()
    }

}
