/*
 * Resolves a service identifier to a newly built message service, handing the caller's optional
 * map to its constructor. Identifiers match exactly and case-sensitively, and unknown ones yield
 * null.
 */
package unnamed

import com.vallelia.jio.msgsdk.network.service.GetDevicesDetailApiService
import com.vallelia.jio.msgsdk.network.service.GetMessageLastBackupDetailsService
import com.vallelia.jio.msgsdk.network.service.InitialMessageSyncService
import com.vallelia.jio.msgsdk.network.service.MessageDeleteAllService
import com.vallelia.jio.msgsdk.network.service.MessageRestoreService
import com.vallelia.jio.msgsdk.network.service.MessageUploadService

class ServiceFactoryImpl : HomeCardDependencies {
    /**
     * The cast checks only that the service is a SuspendProvider; T is erased, so a caller's wrong
     * T surfaces later, where values are used.
     */
    override fun <T> lookup(identifier: String, map: Map<*, *>?): SuspendProvider<T>? {
        // Keys mix naming styles, e.g. "message_upload_service" beside "InitialMessageSync", so
        // callers must pass them exactly as written.
        when(identifier){
            "GetDevicesDetailService" -> return GetDevicesDetailApiService(map) as SuspendProvider<T>
            "MessageRestoreService" -> return MessageRestoreService(map) as SuspendProvider<T>
            "message_upload_service" -> return MessageUploadService(map) as SuspendProvider<T>
            "MessageDeleteAllService" -> return MessageDeleteAllService(map) as SuspendProvider<T>
            "GetMessageLastBackupDetailsService" -> return GetMessageLastBackupDetailsService(map) as SuspendProvider<T>
            "InitialMessageSync" -> return InitialMessageSyncService(map) as SuspendProvider<T>
            else -> return null
        }
    }
}
