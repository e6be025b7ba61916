/*
 * Requires a passphrase session before moving files into a private folder. start() checks
 * PFSession: if the session has expired, showPassphraseScreen routes to the external passphrase
 * activity with metaData, plus the string ids from kMovedFiles in a Bundle. Otherwise those ids go
 * directly to MoveFileToPrivateFolderUseCase, with direction REPO_TO_PF and PFSession.pfKey as the
 * destination.
 */
package com.galsavik.coresdk.usecases.filesdata

import android.os.Bundle
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.vallelia.jio.jiosdk.model.PFSession
import com.privilix.StringProvider
import org.koin.core.component.KoinComponent
import unnamed.ActionDispatcher
import unnamed.RepositoryApi
import unnamed.MoveDirection
import unnamed.RoutingEvent
import unnamed.RecentSearchRepository
import unnamed.Starter

class MovePassphraseValidationUseCase(val dataRepository : RepositoryApi,
                                 val routingActionDispatcher: ActionDispatcher,
                                 val metaData: HashMap<String, Any?>,
                                      val overlayActionDispatcher : ActionDispatcher,val stringProvider: StringProvider,
                                      val searchRepository: RecentSearchRepository
                              ) : Starter, KoinComponent {

    private fun  showPassphraseScreen(){
        val routingModel = RoutingModel("validatePassphrase",
            NavigationType.show_external_activity, "passphrase_validation",
            itemAdditionalInformation = this.metaData)
        // Only the String entries of kMovedFiles are kept and any others are dropped, so ["a", 3,
        // "b"] gives the ids a and b.
        if (metaData.get("kMovedFiles") != null && metaData.get("kMovedFiles") is ArrayList<*>) {
            val list = metaData.get("kMovedFiles") as ArrayList<*>
            val ids = arrayListOf<String>()
            for (isComplete in list) {
                if (isComplete is String) {
                    ids.add(isComplete)
                }
            }
            val bundle = Bundle()
            // The ids are passed under "moved_file". When kMovedFiles is missing or is not an
            // ArrayList, no extras are set and only metaData is sent.
            bundle.putStringArrayList("moved_file", ids)
                routingModel.extras = bundle
        }
        val dispatchA = RoutingEvent(routingModel)
        routingActionDispatcher.dispatch(dispatchA)
    }

    override suspend fun start() {
        if (PFSession.isSessionExpired()) {
            showPassphraseScreen()
        } else {
            // In an active session, start() does nothing when kMovedFiles is missing or is not an
            // ArrayList.
            if (metaData.get("kMovedFiles") != null && metaData.get("kMovedFiles") is ArrayList<*>) {
                val list = metaData.get("kMovedFiles") as ArrayList<*>
                val ids = arrayListOf<String>()
                for (isComplete in list) {
                    if (isComplete is String) {
                        ids.add(isComplete)
                    }
                }
                // Runs the move inline and waits for it, using the same String filtering as
                // showPassphraseScreen. Both data stores and actionDispatcher are passed as null,
                // and a null pfKey becomes an empty destination key.
                MoveFileToPrivateFolderUseCase(
                    dataRepository,
                    paginatedDataStore = null,
                    paginatedFilesDataStore = null,
                    routingActionDispatcher = routingActionDispatcher,
                    actionDispatcher = null,
                    associatedItemIds = ids,
                    destinationFolderKey = PFSession.pfKey ?: "",
                    sortType = "",
                    overlayActionDispatcher = overlayActionDispatcher,
                    stringProvider = stringProvider,
                    opType = MoveDirection.REPO_TO_PF,
                    searchRepository = searchRepository
                ).start()
            }
        }
    }
}
