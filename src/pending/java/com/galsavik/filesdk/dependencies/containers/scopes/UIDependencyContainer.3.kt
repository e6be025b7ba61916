package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.filesdk.fragments.ComponentFragment
import com.galsavik.filesdk.fragments.FilterFragment
import com.galsavik.filesdk.fragments.UIAlertFragment
import com.galsavik.filesdk.navigation.ActionHandler
import com.galsavik.filesdk.navigation.AppRouter
import com.galsavik.filesdk.teamfolder.TeamFolderFragment
import com.privilix.StringProvider
import unnamed.AnalyticsManager
import unnamed.BaseDependencyProvider
import unnamed.CastingRepository
import unnamed.FilesContainerDelegateProvider
import unnamed.FilesDependencyProvider
import unnamed.INavigator
import unnamed.ThemeStateFactory
import unnamed.UIAlertAction

/**
 * Builds the UI-side parts of the files screens: alert dialogs with their button actions, routing
 * queries, and an action handler that points back to this container.
 */
class UIDependencyContainer : FilesContainerDelegateProvider {
    companion object {
        /**
         * Held in the companion, so every instance of this container shares one reference.
         */
        private var filterFragment: ComponentFragment? = null

    }

    val iAnalyticsManager: AnalyticsManager
    val castingRepository : CastingRepository

    private val stringProvider: StringProvider


    /**
     * Does nothing unless the shared fragment is set and is a FilterFragment. A null or any other
     * ComponentFragment is ignored.
     */
    fun exitMultiSelectMode(){
        if(filterFragment is FilterFragment) {
            (filterFragment as FilterFragment).exitMultiSelectMode()
        }
    }


   override var filesDependencyProvider: FilesDependencyProvider
   val themeDependencyProvider: ThemeStateFactory
    /**
     * Late-initialised, so reading it before it is set throws. That is why
     * getCurrentTeamFolderObjectKey checks isRouterInitialized first.
     */
    lateinit var appRouter: AppRouter
    override var dependencyProvider: BaseDependencyProvider
    var navigator : INavigator
    private var actionHandler : ActionHandler


    /**
     * Returns an empty string while the router is not yet set, so callers can use it before
     * routing starts without an exception.
     */
    override fun getCurrentTeamFolderObjectKey(): String {
        return if(isRouterInitialized()){
            (appRouter.getTopFragment() as? TeamFolderFragment)?.currentFolderKey.toString()
        }else{
            ""
        }
    }

    /**
     * Reads appRouter without the check used above, so it must only be called after appRouter is
     * set.
     */
    override fun getIsFullScreenActivity(): Boolean {

        return appRouter.isFullScreenActivity()
    }

    override fun handleAction(action: ActionTypes ) {
        // Sends the action with no extra value and an empty map. The top fragment is passed only
        // when it is a ComponentFragment; otherwise null is passed.
        actionHandler.processAction(action, null,
            hashMapOf(), appRouter.getTopFragment() as? ComponentFragment
        )
    }

    /**
     * Each call creates a new ActionHandler tied to this container; nothing here caches it.
     */
    fun makeActionHandler(): ActionHandler {
        return ActionHandler(this)
    }

    /**
     * Builds an alert from routingModel.itemAdditionalInformation. Missing entries, or entries of
     * the wrong type, become "" or false; only the title can stay null. The buttons are then
     * chosen from the "kActionTypes" list.
     */
    fun makeAlertFragment(routingModel: RoutingModel): UIAlertFragment {
        val alertFragment: UIAlertFragment
        val horizontalButtonRequired : Boolean

        val title = routingModel.itemAdditionalInformation?.get("ALERT_MSG_PARAM1") as? String
        // The keys do not follow the local names: "ALERT_TITLE_TYPE" feeds the OK label,
        // "ALERT_MSG_TYPE" the cancel label, and "kAlertTitle" the message. Keep them matched to
        // whatever fills the map.
        val buttonTypeOkTitle = routingModel.itemAdditionalInformation?.get("ALERT_TITLE_TYPE") as? String
            ?: ""
        val buttonTypeCancelTitle = routingModel.itemAdditionalInformation?.get("ALERT_MSG_TYPE") as? String
            ?: ""

        val alertMessage = routingModel.itemAdditionalInformation?.get("kAlertTitle") as? String
            ?: ""
        val screenName =
            routingModel.itemAdditionalInformation?.get("kScreenName") as? String ?: ""
        val messageInfo =
            routingModel.itemAdditionalInformation?.get("kAlertMessage") as? String
                ?: ""
        val alertInfo =
            routingModel.itemAdditionalInformation?.get("kAlertInfo") as? String
                ?: ""
        val showCheckbox =
            routingModel.itemAdditionalInformation?.get("showCheckBox") as? Boolean ?: false
        horizontalButtonRequired = routingModel.itemAdditionalInformation?.get(
            "HORIZONTAL_BUTTON_REQUIRED") as? Boolean ?: false

        val isPrivateFolder = routingModel?.itemAdditionalInformation?.get(AdditionalInfo.Companion.isPrivateFolderObject) as? Boolean
            ?: false
        // isPrivateFolder is read for every alert but is used only by the rename button.
        val checkboxMessage = routingModel?.itemAdditionalInformation?.get("checkBoxText") as? String
            ?: ""
        alertFragment = UIAlertFragment.newInstance(
            alertMessage,
            messageInfo,
            showCheckbox,
            alertInfo,
            buttonTypeOkTitle,
            buttonTypeCancelTitle,
            title, horizontalButtonRequired,checkboxMessage
        )

        // The theme is set before any action on every path, so even an alert that gets no buttons
        // below is themed.
        alertFragment.setThemeStateFactory(themeDependencyProvider)
        // Without a screen name and with more than four entries, the buttons come from the "kActionTypes" list
        if (screenName != "" || routingModel.itemAdditionalInformation == null || routingModel.itemAdditionalInformation!!.size <= 4) {
                if (routingModel?.itemAdditionalInformation != null) {
                    // The map can be empty here because a size of zero passes the check above. An
                    // empty map falls back to the plain OK button.
                    if (!routingModel?.itemAdditionalInformation?.isEmpty()!!) {

                        val actionTypesList =
                            routingModel?.itemAdditionalInformation?.get("kActionTypes") as? List<ActionTypes>

                        // In this branch, only leaveTeamFolderValidated switches to list-driven
                        // buttons. Any other list, or no list, goes to addOkButton.
                        if (actionTypesList != null && actionTypesList.contains(
                                ActionTypes.leaveTeamFolderValidated)
                        ) {
                            // These three values are null when their entries are missing or are
                            // not Strings; they are passed on unchanged.
                            val tfKey = routingModel.itemAdditionalInformation?.get(AdditionalInfo.Companion.getTfKey()) as? String
                            val objectKey =
                                routingModel.itemAdditionalInformation?.get(AdditionalInfo.Companion.getObjectKey()) as? String
                            val objectName =
                                routingModel.itemAdditionalInformation?.get(AdditionalInfo.Companion.getObjectName()) as? String
                            val leaveTeamFolderCallback = LeaveTeamFolderCallback(
                                alertFragment, tfKey, objectKey, objectName, this
                            )
                            // Types other than cancelAlertView and leaveTeamFolderValidated are
                            // skipped. Each of those two fills one slot.
                            for (actinType in actionTypesList) {
                                when (actinType) {
                                    ActionTypes.cancelAlertView -> {
                                        alertFragment.setCancelAction(
                                            UIAlertAction(
                                                stringProvider.getString("cancel"), null,
                                                DismissAlertCloseCallback(alertFragment)
                                            )
                                        )
                                    }
                                    ActionTypes.leaveTeamFolderValidated -> {
                                        alertFragment.setOkAction(
                                            UIAlertAction(
                                                stringProvider.getString("leaveTeamFolder"), null,
                                                ActionCallbackAdapter(leaveTeamFolderCallback)
                                            )
                                        )
                                    }
                                    else -> {}
                                }
                            }
                        }
                        else{
                            alertFragment.let { addOkButton(messageInfo, buttonTypeOkTitle, screenName, it, title, buttonTypeCancelTitle) }
                        }
                    }
                    else {
                        alertFragment.let { addOkButton(messageInfo, buttonTypeOkTitle, screenName, it, title, buttonTypeCancelTitle) }
                    }
                }
                else{
                        alertFragment.let { addOkButton(messageInfo, buttonTypeOkTitle, screenName, it, title, buttonTypeCancelTitle) }
                    }


        }    else {
                            // From here on, "kActionTypes" must be present and must be a list:
                            // these casts have no null fallback and throw otherwise. The checks
                            // run in order, so a list holding types from several groups takes the
                            // first group that matches. If none matches, the alert is returned
                            // with no actions set.
                            if ((routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>).contains(
                                    ActionTypes.onRenameValidated
                                )
                            ) {
                                val listItems = routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>
                                for (actinType in listItems) {
                                    if (actinType == ActionTypes.cancelAlertView) {
                                        alertFragment.setCancelAction(
                                            UIAlertAction(
                                                stringProvider.getString("cancel"), null, null,
                                                DismissAlertMapCallback(alertFragment)
                                            )
                                        )
                                    } else if (actinType == ActionTypes.onRenameValidated) {
                                        alertFragment.setOkAction(
                                            UIAlertAction(
                                                stringProvider.getString("rename_file"), actinType, null,
                                                RenameConfirmHandler(
                                                    isPrivateFolder, this, alertFragment
                                                )
                                            )
                                        )
                                    }
                                }
                            } else if ((routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>).contains(ActionTypes.createNewFolder)
                            ) {
                                val listItems = routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>
                                // In this group both folder entries must be present as Strings, or
                                // the cast throws.
                                val label = routingModel.itemAdditionalInformation?.get("kParentFolderKey") as String
                                val currentFolderName =
                                    routingModel.itemAdditionalInformation?.get("kFolderName") as String
                                for (actinType in listItems) {
                                    if (actinType == ActionTypes.cancelAlertView) {
                                        alertFragment.setCancelAction(UIAlertAction("Cancel",
                                        null, AlertDismissHandler(alertFragment)
                                        ))
                                    } else if (actinType == ActionTypes.createNewFolder) {
                                        alertFragment.setOkAction(
                                            UIAlertAction(
                                                "Continue", null, CreateFolderHandler(
                                                    alertFragment, label, currentFolderName, this
                                                )
                                            )
                                        )
                                    }
                                }
                            } else if ((routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>).contains(
                                    ActionTypes.uploadProgressCancelValidated
                                )
                            ) {
                                val listItems = routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>
                                for (actinType in listItems) {
                                    // In this group the cancel slot holds "Yes" and runs
                                    // UploadCancelHandler, while the OK slot holds "No" and only
                                    // dismisses.
                                    if (actinType == ActionTypes.cancelAlertView) {
                                        alertFragment.setCancelAction(
                                            UIAlertAction(
                                                "Yes", null,
                                                UploadCancelHandler(alertFragment, this)
                                            )
                                        )
                                    } else if (actinType == ActionTypes.uploadProgressCancelValidated) {
                                        alertFragment.setOkAction(
                                            UIAlertAction(
                                                "No", null, AlertDismissActionHandler(alertFragment)
                                            )
                                        )
                                    }
                                }
                            } else if ((routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>).contains(ActionTypes.onDeleteValidated)
                                || (routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>).contains(ActionTypes.deleteLinkValidated)
                            ) {
                                val listItems = routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>
                                for (actinType in listItems) {
                                    if (actinType == ActionTypes.cancelAlertView) {
                                        // The slots are reversed here: the cancel type fills the
                                        // OK slot and the delete types fill the cancel slot.
                                        alertFragment.setOkAction(
                                            UIAlertAction(
                                                "Cancel", actinType, AlertCloseHandler(alertFragment)
                                            )
                                        )
                                    } else if (actinType == ActionTypes.onDeleteValidated) {
                                        // A list holding both onDeleteValidated and
                                        // deleteLinkValidated calls setCancelAction twice, in list
                                        // order.
                                        alertFragment.setCancelAction(
                                            UIAlertAction(
                                                "Delete", actinType, DeleteValidatedHandler(
                                                    alertFragment, routingModel, this
                                                )
                                            )
                                        )
                                    } else if (actinType == ActionTypes.deleteLinkValidated) {
                                        alertFragment.setCancelAction(
                                            UIAlertAction(
                                                "Delete", actinType, ShareActionHandler(
                                                    alertFragment,
                                                    routingModel,
                                                    this,
                                                    actinType
                                                )
                                            )
                                        )
                                    }
                                }
                            } else if ((routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>).contains(
                                    ActionTypes.continueLocalShareLink
                                )   || (routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>).contains(
                                    ActionTypes.continueLocalMarkOffline
                                )          || (routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>).contains(
                                    ActionTypes.continueLocalMoveFile
                                )             || (routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>).contains(
                                    ActionTypes.continueLocalAddToAlbum
                                )
                            ) {
                                val listItems = routingModel.itemAdditionalInformation?.get(
                                    "kActionTypes"
                                ) as List<ActionTypes>
                                for (actinType in listItems) {
                                    if (actinType == ActionTypes.cancelAlertView) {
                                        alertFragment.setCancelAction(
                                            UIAlertAction(
                                                "Cancel", actinType, DismissAlertCallback(alertFragment)
                                            )
                                        )
                                    } else {
                                        // Every type other than cancelAlertView goes to the OK
                                        // slot. With several such types, setOkAction is called
                                        // once per type, in list order.
                                        alertFragment.setOkAction(
                                            UIAlertAction(
                                                "Continue", actinType, RoutingDialogCallback(
                                                    alertFragment, this, routingModel
                                                )
                                            )
                                        )
                                    }
                                }
                        }
                        else if ((routingModel.itemAdditionalInformation?.get("kActionTypes") as List<ActionTypes>).contains(
                                ActionTypes.moveToPrivateFolder)||
                            (routingModel.itemAdditionalInformation?.get("kActionTypes") as List<ActionTypes>).contains(
                                ActionTypes.moveToPrivateFolderValidated)
                        )
                        {
                            val actinTypesList = routingModel.itemAdditionalInformation?.get("kActionTypes") as List<ActionTypes>

                            for (actinType in actinTypesList) {
                                when (actinType) {
                                    // moveToPrivateFolder on its own matches this branch but sets
                                    // no button; only the validated type sets the OK action.
                                    ActionTypes.moveToPrivateFolderValidated-> {
                                        alertFragment.setOkAction(
                                            UIAlertAction(
                                                stringProvider.getString("continue_text"), actinType,
                                                RoutingDialogCloseCallback(alertFragment,
                                                   this, routingModel)))

                                    }
                                    ActionTypes.cancelAlertView -> {
                                        alertFragment.setCancelAction(UIAlertAction(
                                            stringProvider.getString("action_cancel"), actinType,
                                            DismissAlertActionCallback(alertFragment)))

                                    }
                                    ActionTypes.togglePFMoveDialogVisibility -> {
                                        // The do-not-show action has an empty label. Its callback
                                        // skips a null type and sends any other type with no
                                        // fragment.
                                        alertFragment.setDoNotShowAction(UIAlertAction("", actinType,
                                        { type: ActionTypes?, map: HashMap<String, Any>? ->
                                            if (type != null) {
                                                getActionHandler().processAction(type, null, map, null)
                                            }
                                        }
                                        ))
                                    }
                                    else -> {}

                                }

                            }

                        }
        }
        // The same instance is returned whichever branch ran, including when no actions were set.
        return alertFragment
    }


}
