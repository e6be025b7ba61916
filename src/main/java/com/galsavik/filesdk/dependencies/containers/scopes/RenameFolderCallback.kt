/*
 * Submits a rename from a text-box alert. It reads objectId and new_title from the entered values.
 * It sends onRenameClicked to the action handler with those values, the captured tfValue, the
 * share value and the privacy flag, then dismisses the box.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.filesdk.fragments.UIAlertFragmentWithTextBox

class RenameFolderCallback(
    private val tfValue: String,
    private val shareValue:String,
    private val isPrivate:Boolean,
    private val container: UIDependencyContainer,
    private val box: UIAlertFragmentWithTextBox) : (ActionTypes?, HashMap<String, String>?) -> Unit {

    override fun invoke(
        actionType: ActionTypes?,
        values: HashMap<String, String>?
    ) {

        // A null values map, or a missing or empty entry, becomes an empty string, so both keys
        // always reach the handler.
        val objectId = values?.get("objectId")
        val objectTitle = values?.get("new_title")

        val hashMap = hashMapOf<String, Any>()
        hashMap.put("new_title",
            (if (objectTitle.isNullOrEmpty()) "" else objectTitle) as Any)
        hashMap.put("objectId", if (objectId.isNullOrEmpty()) "" else objectId)
        hashMap.put(AdditionalInfo.tfKey, tfValue)
        hashMap.put(AdditionalInfo.shareKey,shareValue)
        hashMap.put(AdditionalInfo.isPrivateFolderObject,isPrivate)
        container.actionHandler.processAction(ActionTypes.onRenameClicked, null, hashMap, null)
        box.dismiss()

    }
}
