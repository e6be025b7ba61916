/*
 * When started, dispatches one routing event that asks navigation to show an external activity for
 * backup settings.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel

class BackupSettingsStarter(
    private val actionDispatcher: ActionDispatcher
) : Startable {
    override suspend fun start() {
        openBackupSettingsScreen()
    }
    fun openBackupSettingsScreen(){
        val params= arrayListOf<String>();
        // The model names the external-activity screen, its navigation type and the activity key;
        // the fourth argument is null and the parameter list is empty.
        val openExternalActivityModel = RoutingModel(
            "externalActivityScreen",
            NavigationType.show_external_activity,
            "open_backup_setting_activity",
            null,
            params
        )
        val navigateEvent =
            RoutingEvent(openExternalActivityModel)
        actionDispatcher.dispatch(navigateEvent)
    }
}
