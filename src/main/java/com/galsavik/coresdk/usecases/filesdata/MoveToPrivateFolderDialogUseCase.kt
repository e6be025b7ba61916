/*
 * Gathers the moved-file entries from metaData as ids and either starts passphrase validation for
 * them at once or first shows a confirmation alert, depending on
 * PFSession.showMoveToPrivateFolderDialog. Entries arrive either as bare ids, whose type is looked
 * up in dataRepository, or as ready (id, type) pairs. Both branches get the same meta map with the
 * ids under kMovedFiles. Each runs in a GlobalScope coroutine on the io dispatcher, so start()
 * returns before it finishes.
 */
package com.galsavik.coresdk.usecases.filesdata

import android.content.Context
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.vallelia.jio.jiosdk.model.PFSession
import com.privilix.StringProvider
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import unnamed.AlertAction
import unnamed.AppDispatchers
import com.vallelia.jio.jiosdk.repository.DataRepository
import unnamed.MessageKey
import unnamed.ActionDispatcher
import unnamed.RecentSearchRepository
import unnamed.SdkModule
import unnamed.SnackBarMessage
import unnamed.Startable
import unnamed.StringRepository
import kotlinx.coroutines.GlobalScope

class MoveToPrivateFolderDialogUseCase(val dataRepository: DataRepository, val actionDispatcher: ActionDispatcher, val metaData : HashMap<String, Any>, val overlayActionDispatcher: ActionDispatcher, val searchRepository : RecentSearchRepository) : Startable,
    KoinComponent {

    private val context: Context by inject {
        parametersOf(this@MoveToPrivateFolderDialogUseCase)
    }
    private val stringRepository: StringRepository by inject()
    /**
     * Reading stringRepository here resolves the lazy Koin injection during construction, so the
     * string dependency must already be registered when this use case is created.
     */
    private val stringProvider: StringProvider =
        stringRepository.createStringProvider(SdkModule.CORE_SDK_MODULE)

    override suspend fun start() {
        val jioPrivateList = mutableListOf<Pair<String, String>>()

        // Pairs of (file id, cloud file type)
        var listof : MutableList<Pair<String, String>> = mutableListOf()
        // When kMovedFiles is missing or not a list, listof stays empty and the code still goes on
        // with zero ids.
        if(metaData["kMovedFiles"] is List<*>) {
            if (metaData["kListType"] == "kFileIds") {
                var files = metaData["kMovedFiles"] as ArrayList<String>
                files.forEach {
                    // A file the repository cannot find yields the text "null" as its type,
                    // because toString() on a null receiver returns "null".
                    listof.add(Pair(it, dataRepository.getJioFileFromObjectKey(it)?.brateRiaFileType.toString()))
                }
            } else {
                // The casts are unchecked, so the element types are not verified here.
                listof = metaData["kMovedFiles"] as ArrayList<Pair<String, String>>
            }
        }
        listof.forEach {
            if (it.second == "2") {
                jioPrivateList.add(it)
            }
        }

        // Only the ids go forward; the types collected above are dropped.
        var list  = mutableListOf<String>()
        listof.forEach{
            list.add(it.first)
        }
        var meta = HashMap<String, Any?>()
        meta["kMovedFiles"] = list
                // With the flag off, the alert is skipped and validation starts straight away with
                // the same meta.
                if (!PFSession.showMoveToPrivateFolderDialog) {
                    val movePassphraseValidationUseCase = MovePassphraseValidationUseCase(dataRepository,actionDispatcher,meta,overlayActionDispatcher,stringProvider, searchRepository)
                    GlobalScope.launch(AppDispatchers.io) { movePassphraseValidationUseCase.start() }
                } else {
        val alertSubtitle = stringProvider.getString("move_to_private_folder_subtitle")
        val messageKey = MessageKey.validate_private_folder_password
                    alertSubtitle?.let {
                        meta["kAlertInfo"] = it
                    }
        val allowedactions = arrayListOf(
            ActionTypes.cancelAlertView,
            ActionTypes.moveToPrivateFolderValidated,
            ActionTypes.togglePFMoveDialogVisibility
        )
        val title = stringProvider.getString("move_to_private_folder_title")
        meta["ALERT_TITLE_TYPE"] = SnackBarMessage.move_to_private_folder.rawValue
        meta["ALERT_MSG_TYPE"] = messageKey.rawValue
        // The message parameter is the id count, for example three moved ids give "3".
        meta["ALERT_MSG_PARAM1"] = list.size.toString()
                    meta["showCheckBox"] = true
                    meta["checkBoxText"] =
                        stringProvider.getString("dont_show_this_again")
        val alertAction =
            AlertAction(actionDispatcher, title, alertSubtitle, allowedactions, meta)
        GlobalScope.launch(AppDispatchers.io) { alertAction.start() }
                }
    }
}
