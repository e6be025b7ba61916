/*
 * Declares storage for remote module records. Single models are saved and read either through
 * callbacks or through a suspend call, each delivering a Result. Container modules are saved and
 * read in bulk, and the container and main tables are cleared separately.
 */
package unnamed

import com.vallelia.jio.jiosdk.database.room.entity.RemoteMainModel
import com.vallelia.jio.jiosdk.database.room.entityWrapper.RemoteMainModelWrapper

interface RemoteModuleRepository {
    fun <T : RemoteMainModelWrapper> saveOtherModel(
        model: T, completionBlock: (Result<RemoteMainModel>) -> Unit
    )

    suspend fun <T : List<RemoteMainModelWrapper>> saveModule(allModules: T): List<RemoteMainModelWrapper>

    fun clearRemoteContainerMainTable()
    fun clearRemoteMainTable()
    fun readOtherModule(primaryKey: String, completionBlock: (Result<RemoteMainModel>) -> Unit)
    suspend fun readAllContainerModules(): List<RemoteMainModelWrapper>
    suspend fun readOtherSyncModule(primaryKey: String): Result<RemoteMainModel>
}
