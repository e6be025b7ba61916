/*
 * Declares suspending storage calls for container lists: save a remote module, read backend
 * container models using a Context, and clear the table. Save and read each take a result callback
 * and also return a nullable ContainerListModel.
 */
package unnamed

import android.content.Context

import com.galsavik.coresdk.subsystems.state.model.ContainerListModel
import com.galsavik.coresdk.subsystems.state.model.RemoteContainerListModule

interface ContainerDataSource {
    suspend fun saveModule(
        remoteContainerListModule: RemoteContainerListModule,
        containerCallback: ThemeResultCallback<ContainerListModel>
    ): ContainerListModel?

    suspend fun readBackendContainerModels(
        containerCallback: ThemeResultCallback<ContainerListModel>,
        context: Context
    ): ContainerListModel?

    suspend fun clearTableData()
}
