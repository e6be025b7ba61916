/*
 * Maps a string identifier to a newly built contact network service and passes the caller's
 * parameter map straight to its constructor. Callers ask lookup for a key and get back the service
 * typed as SuspendProvider<T>, or null when no branch matches. Only the twenty-six keys listed in
 * the when expression are recognised. Nothing is cached, so every successful call constructs a new
 * service object.
 */
package unnamed

import com.vallelia.jio.jiosdk.network.implementations.service.contact.BackupRequestService
import com.vallelia.jio.jiosdk.network.implementations.service.contact.CabRequestService
import com.vallelia.jio.jiosdk.network.implementations.service.contact.CopyContactToNativeService
import com.vallelia.jio.jiosdk.network.implementations.service.contact.DeleteAllContactsService
import com.vallelia.jio.jiosdk.network.implementations.service.contact.DeleteTrashContactService
import com.vallelia.jio.jiosdk.network.implementations.service.contact.DiscardAllSuggestionService
import com.vallelia.jio.jiosdk.network.implementations.service.contact.DiscardMergeSuggestionService
import com.vallelia.jio.jiosdk.network.implementations.service.contact.EmptyTrashContactService
import com.vallelia.jio.jiosdk.network.implementations.service.contact.GetContactShareService
import com.vallelia.jio.jiosdk.network.implementations.service.contact.GetContactSnapshotDataService
import com.vallelia.jio.jiosdk.network.implementations.service.contact.GetDeDupeMergeSummaryService
import com.vallelia.jio.jiosdk.network.implementations.service.contact.GetMergeSuggestionService
import com.vallelia.jio.jiosdk.network.implementations.service.contact.GetMergedContactService
import com.vallelia.jio.jiosdk.network.implementations.service.contact.GetRestoreTimeService
import com.vallelia.jio.jiosdk.network.implementations.service.contact.GetTrashContactService
import com.vallelia.jio.jiosdk.network.implementations.service.contact.MergeAllMergeSuggestionService
import com.vallelia.jio.jiosdk.network.implementations.service.contact.MergeContactService
import com.vallelia.jio.jiosdk.network.implementations.service.contact.RestoreRequestService
import com.vallelia.jio.jiosdk.network.implementations.service.contact.RestoreSuccessService
import com.vallelia.jio.jiosdk.network.implementations.service.contact.RestoreTrashContactService
import com.vallelia.jio.jiosdk.network.implementations.service.contact.UpdateCopyContactMappingService
import com.vallelia.jio.jiosdk.network.implementations.service.contact.UpdateLastBackupTimeAccService
import com.vallelia.jio.jiosdk.network.implementations.service.contact.UpdateLastBackupTimeDevService
import com.vallelia.jio.jiosdk.network.implementations.service.contact.UpdateRestoreTimeService
import com.vallelia.jio.jiosdk.network.implementations.service.contact.UploadProfileClearRequestService
import com.vallelia.jio.jiosdk.network.implementations.service.contact.UploadProfileRequestService

/**
 * Holds no state, so one instance can serve any number of lookups, and each result is independent
 * of the others.
 */
class ContactServiceFactory : HomeCardDependencies {

    // Creates the contact service registered under the identifier, or null when none is
    @Suppress("UNCHECKED_CAST")
    override fun <T> lookup(
        identifier: String,
        params: Map<*, *>?
    ): SuspendProvider<T>? {
        // Matching is exact and case-sensitive, and the keys do not follow one spelling pattern.
        // Some start in lower case, such as "restoreRequestService" and "getmergedcontactservice".
        // Others differ from their class, such as "MergeAllSuggestionService" for
        // MergeAllMergeSuggestionService and "DiscardAllSuggestion" for
        // DiscardAllSuggestionService. Callers must pass each key exactly as written here;
        // "GetMergedContactService", for example, falls to the else branch and yields null.
        // Because of erasure the cast cannot check T, so a caller expecting the wrong T gets a
        // ClassCastException only later, where the value is used. params may be null and is
        // forwarded as is.
        return when (identifier) {
            "BackupRequestService" -> BackupRequestService(params) as SuspendProvider<T>
            "restoreRequestService" -> RestoreRequestService(params) as SuspendProvider<T>
            "GetTrashContactService" -> GetTrashContactService(params) as SuspendProvider<T>
            "getContactShareService" -> GetContactShareService(params) as SuspendProvider<T>
            "EmptyTrashContactService" -> EmptyTrashContactService(params) as SuspendProvider<T>
            "UpdateRestoreTimeService" -> UpdateRestoreTimeService(params) as SuspendProvider<T>
            "RestoreTrashContactService" ->RestoreTrashContactService(params) as SuspendProvider<T>
            "RestoreSucessService"->RestoreSuccessService(params) as SuspendProvider<T>
            "DeleteAllContactsService"->DeleteAllContactsService(params) as SuspendProvider<T>
            "GetRestoreTimeService"->GetRestoreTimeService(params) as SuspendProvider<T>
            "UploadProfileRequestService"->UploadProfileRequestService(params) as SuspendProvider<T>
            "DeleteTrashContactService"->DeleteTrashContactService(params) as SuspendProvider<T>
            "UploadProfileClearRequestService"-> UploadProfileClearRequestService(params) as SuspendProvider<T>
            "updateCopyContactMappingService"->UpdateCopyContactMappingService(params) as SuspendProvider<T>
            "CabRequestService"->CabRequestService(params) as SuspendProvider<T>
            "getmergedcontactservice"->GetMergedContactService(params) as SuspendProvider<T>
            "MergeContactService"->MergeContactService(params) as SuspendProvider<T>
            "GetMergeSuggestionService"->GetMergeSuggestionService(params) as SuspendProvider<T>
            "DiscardMergeSuggestionService"->DiscardMergeSuggestionService(params) as SuspendProvider<T>
            "MergeAllSuggestionService"->MergeAllMergeSuggestionService(params) as SuspendProvider<T>
            "DiscardAllSuggestion"->DiscardAllSuggestionService(params) as SuspendProvider<T>
            "CopyContactToNativeService"->CopyContactToNativeService(params) as SuspendProvider<T>
            "GetDeDupeMergeSummaryService"->GetDeDupeMergeSummaryService(params) as SuspendProvider<T>
            "UpdateLastBackupTimeDevService"->UpdateLastBackupTimeDevService(params) as SuspendProvider<T>
            "UpdateLastBackupTimeAccService"->UpdateLastBackupTimeAccService(params) as SuspendProvider<T>
            "GetContactSnapshotDataService"->GetContactSnapshotDataService(params) as SuspendProvider<T>
            else -> null
        }
    }
}
