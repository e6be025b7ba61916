/*
 * When started, clears all stored operations, cancels the running uploads and dispatches a "Please
 * wait..." intermediate-screen item through the action dispatcher.
 */
package unnamed

import com.galsavik.coresdk.subsystems.persistence.implementation.UploadOperationActionType
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.persistence.implementation.ActionStore

class FileUploadWaitAction(private val actionDispatcher: ActionDispatcher,private val actionStore: ActionStore,private val fileUploadStore: CancelUploadView) : Startable{
    /**
     * Cancels the uploads before the alert is dispatched, so the alert appears only after the
     * cancel request has been made.
     */
    fun showPleaseWaitAlert(){
        fileUploadStore.performUploadControlActions(UploadOperationActionType.cancel)
        // Builds the item under the key "downloadAlert"; tapping it dispatches the action that
        // dismisses the intermediate screen, and its upload progress parameter starts at "0".
        val model= ItemModel(itemKey = "downloadAlert",
            itemTitle = "Please wait...",
            itemSubTitle = "Please wait...",
            null,
            ArrayList(),
            cellAction = ActionItemModel(doAction=arrayListOf(ActionTypes.dismissActionIntermediate), successAction = null, failureAction = null),
            itemType = ItemKind.actionIntermediateScreen,
            jioParams = hashMapOf("kUploadProgress" to "0"),
            itemList = ArrayList())
        // Wraps the model for the "actionIntermediateScreen" component under the same
        // "downloadAlert" key.
        val item =
            LoadedItemModelForComponent("actionIntermediateScreen",
            "downloadAlert",model)
        actionDispatcher.dispatch(item)
    }

    /**
     * Stored operations are removed first, then the cancel and the alert follow.
     */
    override suspend fun start() {
        actionStore.removeAllOperations()
        showPleaseWaitAlert()
    }
}
