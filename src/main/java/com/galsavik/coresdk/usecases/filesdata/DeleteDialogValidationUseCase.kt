/*
 * Builds and shows a delete-confirmation alert from the request metadata. start() first turns the
 * kDeletedFiles entry into pairs of id and type string, looking each type up in the data
 * repository when kListType is kFileIds. From those pairs and the isPrivateFolderObject flag it
 * derives an info message, a message type, a title type and a count message. These values go into
 * an alert data map, which is handed with cancel and validated actions to an AlertAction started
 * on the main dispatcher. The string provider is resolved from Koin while the object is
 * constructed, so StringRepository must be registered before the use case is created.
 */
package com.galsavik.coresdk.usecases.filesdata

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.privilix.StringProvider
import kotlinx.coroutines.launch
import org.koin.mp.KoinPlatformTools
import unnamed.ActionDispatcher
import unnamed.AlertAction
import com.galsavik.coresdk.AlertMessageType
import com.galsavik.coresdk.AlertTitleType
import unnamed.AppDispatchers
import com.vallelia.jio.jiosdk.repository.DataRepository
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import unnamed.ScopeProvider
import unnamed.SdkModule
import unnamed.Startable
import unnamed.StringRepository
import kotlinx.coroutines.GlobalScope

/**
 * It creates an [AlertAction] that asks the user to confirm deleting the selected items
 *
 * @property metaData additional data of the delete request, such as the deleted files
 */
@OptIn(KoinInternalApi::class)
internal class DeleteDialogValidationUseCase(val dataRepository: DataRepository,
                                             val actionDispatcher: ActionDispatcher,
                                             val metaData : HashMap<String, Any>) : Startable, KoinComponent {

/**
 * String repository resolved from Koin to fetch the string values
 */
private val stringRepository: StringRepository by lazy(KoinPlatformTools.defaultLazyMode()) {
    val component: KoinComponent = this
    // Uses the component's own scope when it is a ScopeProvider, otherwise Koin's root scope.
    val scope = if (component is ScopeProvider) component.scope else component.getKoin().scopeRegistry.rootScope
    scope.get<StringRepository>(StringRepository::class, null, null)
}

/**
 * String provider instance for the core SDK module
 */
private val stringProvider: StringProvider =
    stringRepository.createStringProvider(SdkModule.CORE_SDK_MODULE)


    override suspend fun start() {
        // Stays empty if kDeletedFiles is absent or not a list; the count is then 0, which picks
        // the plural message and title because 0 is not 1.
        var deletedFileArray : List<Pair<String, String>> = ArrayList()

        if (metaData["kDeletedFiles"] is List<*>) {

            // if list type is a list of jio file ids
            if (metaData["kListType"] == "kFileIds") {
                val listOfJioFileId = metaData["kDeletedFiles"] as ArrayList<String>

                deletedFileArray = listOfJioFileId.map {
                    // A file the repository cannot find gives the type string "null", which never
                    // matches "2".
                    val jioFile = dataRepository.getJioFileFromObjectKey(it)
                        Pair(it, jioFile?.brateRiaFileType.toString())
                }

            } else {
                // Otherwise the entries are taken as already paired id and type strings.
                deletedFileArray = metaData["kDeletedFiles"] as ArrayList<Pair<String, String>>
            }
        }

        /*
        If the deletion list holds items of file type "2", an extra info message is added to the alert.
         */
        val filteredPrivateOrSyncPairs = deletedFileArray.filter { pair ->
            val type = pair.second
            type == "2"
        }

        val fileIdSelected = deletedFileArray.map { it.first }

        val globalMsg = if (filteredPrivateOrSyncPairs.isNotEmpty()) {
            stringProvider.getString("file_delete_info")
        } else null
        // A non-empty match list selects file_delete_info, so the message type agrees with whether
        // globalMsg was set.
        val alertTitleType = if (filteredPrivateOrSyncPairs.isEmpty()) AlertMessageType.none else AlertMessageType.file_delete_info

        var alertData = HashMap<String, Any>()
        alertData["kDeletedFiles"] = fileIdSelected
        if (globalMsg != null) {
            alertData["kAlertInfo"] = globalMsg
        }
        /*
        Setting actions which are to be performed on clicking each of validation dialog buttons
         */
        var additionalActions: ArrayList<ActionTypes> = ArrayList<ActionTypes>()
        additionalActions.add(ActionTypes.cancelAlertView)
        additionalActions.add(ActionTypes.onDeleteValidated)


        // Private-folder requests always use the singular message string whatever the count;
        // otherwise a count of 1 uses item_delete_message, and a count of 3 uses
        // items_delete_message formatted with 3.
        val alertMsg =
            if ((metaData[AdditionalInfo.isPrivateFolderObject] ?: false) as Boolean) {
                String.format(stringProvider.getString("item_delete_message"), fileIdSelected.size)
            } else {
                if (fileIdSelected.size == 1) {
                    String.format(stringProvider.getString("item_delete_message"), fileIdSelected.size)
                } else {
                    String.format(stringProvider.getString("items_delete_message"), fileIdSelected.size)
                }
            }


        val alertTitle =
            if ((metaData[AdditionalInfo.isPrivateFolderObject] ?: false) as Boolean) {
                AlertTitleType.private_folder_items_delete_message
            } else {
                if (fileIdSelected.size == 1) {
                    AlertTitleType.item_delete_message
                } else {
                    AlertTitleType.items_delete_message
                }
            }

        alertData["ALERT_TITLE_TYPE"] = alertTitle.rawValue
        alertData["ALERT_MSG_TYPE"] = alertTitleType.rawValue
        // The count is stored as text, for example "3" for three ids.
        alertData["ALERT_MSG_PARAM1"] = fileIdSelected.size.toString()


        val alertAction = AlertAction(actionDispatcher,
            alertMsg,
            globalMsg ?: "", additionalActions, alertData)
        // start() returns without waiting for the alert, which runs in a new coroutine on the main
        // dispatcher.
        GlobalScope.launch(AppDispatchers.main) { alertAction.start() }

    }
}
