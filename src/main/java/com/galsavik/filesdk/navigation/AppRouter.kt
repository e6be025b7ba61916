/*
 * Turns a stream of routing states into UI actions. Each state that passes a visibility gate is
 * handled on the main thread and dispatched by its navigation type: fragments are pushed or
 * popped, dialogs and alerts are shown, or activities are launched. Every action goes to the top
 * of a stack of ViewContract screens, which activities add with pushActivity and remove with
 * popActivity. When that stack is empty, actions fall back to the root controller given at
 * construction. Activity launches copy the model's additional information into a Bundle, using a
 * key list chosen by destination. The subscription starts in init and lasts until unsubsribe,
 * which also empties the stack and drops the root controller.
 */
package com.galsavik.filesdk.navigation

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.subsystems.state.model.appstate.RoutingModelState
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.filesdk.activity.ComponentActivity
import com.galsavik.filesdk.activity.ContainerActivity
import com.galsavik.filesdk.activity.ManageShareActivity
import com.galsavik.filesdk.activity.PdfActivity
import com.galsavik.filesdk.dependencies.containers.scopes.UIDependencyContainer
import com.galsavik.filesdk.fragments.FilesContainerFragment
import com.galsavik.filesdk.fragments.MyFileFragment
import com.galsavik.filesdk.fragments.UIAlertFragment
import com.galsavik.filesdk.fragments.UIAlertFragmentWithTextBox
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.PrivateFolderObject
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.TeamFolderFileObject
import kotlinx.coroutines.launch
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import unnamed.AppDispatchers
import io.reactivex.disposables.Disposable
import unnamed.LogUtils
import unnamed.NavigationStack
import io.reactivex.Observable
import unnamed.PageRoute
import unnamed.ViewContract
import kotlinx.coroutines.GlobalScope

/**
 * navigationController is the root screen. Routes use it only when no activity entry is on the
 * stack. It is nullable because unsubsribe sets it to null.
 */
class AppRouter constructor(
    val routingStateObservable: Observable<RoutingModelState>,
    val uiFactory: UIDependencyContainer,
    var navigationController: ViewContract?
) {

    val TAG = "AppRouter"
    /**
     * Activity-level controllers, newest on top. While the stack is not empty, its top entry
     * receives every route, even when the root UI is also visible.
     */
    private val activityStack = NavigationStack()
    /**
     * Holds the routing subscription so that unsubsribe can cancel it.
     */
    private var disposeBag = CompositeDisposable()
    /** Set while the route just handled was a pop that closed the last files screen over the root: the push that follows it (the folder made there) is the root's, covered as it still is. */
    private var poppedToRoot = false

    init {
        subscribe(routingStateObservable)
    }

    fun subscribe(observable: Observable<RoutingModelState>) {
        // Each state is handled on the Android main thread, so the flag, the stack and the
        // fragment calls below are touched there for every route.
        val disposable: Disposable = observable.observeOn(AndroidSchedulers.mainThread())
            .subscribe { state ->
                val toRoot = poppedToRoot && state.routingModel.navigationType == NavigationType.push
                // The flag is cleared on every state, so only the state directly after that pop
                // can use it.
                poppedToRoot = false
                // Navigate only while the root UI is visible or an activity is on the stack, or to the root after such a pop
                if (navigationController?.isUiVisible() == true || !activityStack.isEmpty() || toRoot) {
                    doNavigation(state.routingModel)
                }
            }
        disposeBag.add(disposable)
    }

    /**
     * True only when the top stack entry is a ComponentActivity. It is false for an empty stack
     * and for any other screen type.
     */
    fun isFullScreenActivity(): Boolean {
        if (activityStack.peek() != null && activityStack.peek() is ComponentActivity) {
            return true
        }
        return false
    }

    fun getTopFragment(): Fragment? {
        return getUINavigationController()?.getTopFragment()
    }

    /**
     * Picks the stack top when there is one, otherwise the root controller. The result is null
     * only when the stack is empty and the root has been cleared.
     */
    fun getUINavigationController(): ViewContract? {
        if (activityStack.peek() != null) {
            activityStack.peek()?.let { return it }
        } else {
            navigationController?.let { return it }
        }
        return null
    }

    fun pushActivity(navigationController: ViewContract) {
        LogUtils.debug(TAG, "pushActivity: $navigationController")
        activityStack.push(navigationController)
    }

    fun popActivity(navController: ViewContract) {
        LogUtils.debug(TAG, "popActivity: $navController")
        // Callers have already finished (or are destroying) their own screen; only its entry goes.
        activityStack.popIfMatches(navController)
    }

    /**
     * Removes the top entry without calling finishActivity, unlike the dismiss routes, which
     * finish each entry they pop.
     */
    fun popActivity() {
        activityStack.pop()
    }

    /**
     * Stack entries are dropped without being finished. After dispose, the CompositeDisposable
     * disposes anything added to it later, so a later subscribe call receives no routes.
     */
    fun unsubsribe() {
        disposeBag.dispose()
        activityStack.clear()
        navigationController = null
    }

    private fun doNavigation(routingModel: RoutingModel) {
        LogUtils.debug(TAG, "doNavigation: $routingModel")
        // Types not listed here, including push, fall through to pushFragment.
        when (routingModel.navigationType) {
            NavigationType.pop -> {
                popFragment(routingModel)
            }
            NavigationType.dismissToRoot -> {
                dismissToRoot()
            }
            NavigationType.dismissToShare -> {
                dismissToShare(routingModel)
            }
            NavigationType.dismissToMyFiles -> {
                dismissToMyFiles(routingModel)
            }
            NavigationType.dismiss -> {
                dismiss()
            }
            NavigationType.present -> {
                present(routingModel)
            }
            NavigationType.show_activity -> {
                showActivity(routingModel)
            }
            NavigationType.show_external_activity -> {
                showExternalActivity(routingModel)
            }
            NavigationType.show_alert -> {
                showAlert(routingModel)
            }
            NavigationType.show_alert_with_textbox -> {
                showAlertWithTextBox(routingModel)
            }
            NavigationType.switchToMyFiles ->{
                switchToMyFiles(routingModel);
            }
            else -> {
                pushFragment(routingModel)
            }
        }
    }

    fun dismissToRoot() {
        LogUtils.debug(TAG, "dismissToRoot:")
        // Pops entries newest first and finishes each one, until the root controller is again the
        // route target.
        while (!activityStack.isEmpty()) {
            activityStack.pop()?.finishActivity()
        }
    }

    private fun dismissToMyFiles(routingModel: RoutingModel) {
        LogUtils.debug(TAG, "dismissToMyFiles: $routingModel")
        // Empties the stack first, so the lookup below returns the root controller.
        while (!activityStack.isEmpty()) {
            activityStack.pop()?.finishActivity()
        }
        val nav = getUINavigationController()

        if (nav != null) {
            LogUtils.debug(TAG, "dismissToMyFiles: topFragment: ${nav.getTopFragment()?.javaClass?.name}")
            // Pops root fragments one at a time until a MyFileFragment is on top. The loop ends
            // only if one is in the root's back stack.
            while (!(nav.getTopFragment() is MyFileFragment)) {
                nav.popFragment()
            }
        }
    }

    private fun switchToMyFiles(routingModel: RoutingModel){
        LogUtils.debug(TAG, "switchToMyFiles: $routingModel")
        // As in dismissToMyFiles, the stack is emptied first, so the root controller receives the
        // switch.
        while (!activityStack.isEmpty()) {
            activityStack.pop()?.finishActivity()
        }
        if (getUINavigationController() != null){
            getUINavigationController()?.switchToMyFile()
        }
    }

    private fun dismissToShare(routingModel: RoutingModel) {
        LogUtils.debug(TAG, "dismissToShare: $routingModel")
        while (!activityStack.isEmpty()) {
            // Stops at the first entry that is a FilesContainerFragment whose containerType is the
            // tab container page, and leaves that entry on the stack. If no entry matches, every
            // entry is finished, as in dismissToRoot.
            if (activityStack.peek() is FilesContainerFragment) {
                if ((activityStack.peek() as FilesContainerFragment).containerType == PageRoute.tabContainer.page) {
                    break
                }
            }
            activityStack.pop()?.finishActivity()
        }
    }

    private fun dismiss() {
        LogUtils.debug(TAG, "@#@  dismissDialog:")
        getUINavigationController()?.dismissDialog()
    }

    private fun present(routingModel: RoutingModel) {
        LogUtils.debug(TAG, "present: $routingModel")
        // The dialog is built when present is called, but the target controller is looked up only
        // when the coroutine runs. If an activity is pushed or popped in between, the dialog goes
        // to whichever screen is on top at that point. A null fragment shows nothing.
        val fragment: DialogFragment? = uiFactory.makeDialogFragment(routingModel)
        // The dialog is shown on the main dispatcher
        GlobalScope.launch(AppDispatchers.main) {
            getUINavigationController()?.let { nav ->
                if (fragment != null) {
                    nav.showDialogFragment(fragment)
                }
            }
        }
    }

    private fun pushFragment(routingModel: RoutingModel) {
        getUINavigationController()?.let { nav ->
            LogUtils.debug(TAG, "activity pushFragment: $routingModel")
            // The fragment is built only when a controller exists. A null result from the factory
            // is skipped, and nothing is pushed.
            val fragment = uiFactory.makeFragment(routingModel)
            fragment?.let {
                nav.pushFragment(it)
            }
        }
    }

    private fun popFragment(routingModel: RoutingModel?) {
        LogUtils.debug(TAG, "popFragment: $routingModel")
        getUINavigationController()?.let { nav ->
            nav.popFragment()
            // nav differs from the root only when it was the stack top, so the stack was not empty
            // before the call. The flag is set only if nav.popFragment() caused that entry to
            // leave the stack during the call, leaving the stack empty.
            poppedToRoot = nav !== navigationController && activityStack.isEmpty()
        }
    }

    private fun showAlert(routingModel: RoutingModel) {
        LogUtils.debug(TAG, "showAlert: $routingModel")
        // The alert is built before the check, and it is discarded if a dialog is already showing.
        // Alerts are not queued behind the current dialog.
        val fragment: UIAlertFragment = uiFactory.makeAlertFragment(routingModel)
        getUINavigationController()?.let { nav ->
            if (nav.isDialogVisible()) {
                return
            }
            nav.showDialogFragment(fragment)
        }
    }

    private fun showAlertWithTextBox(routingModel: RoutingModel) {
        LogUtils.debug(TAG, "showAlertWithTextBox: $routingModel")
        // Same rule as showAlert: while a dialog is visible, this alert is dropped.
        val fragment: UIAlertFragmentWithTextBox = uiFactory.makeAlertFragmentWithTextbox(routingModel)
        getUINavigationController()?.let { nav ->
            if (nav.isDialogVisible()) {
                return
            }
            nav.showDialogFragment(fragment)
        }
    }

    private fun showActivity(routingModel: RoutingModel) {

        LogUtils.debug(TAG, "showActivity: $routingModel")

        // Checks run in order. The two key matches win over the containerScreen destination check,
        // and all three win over open_pdf and the generic ComponentActivity path.
        if (routingModel.key == "manageShare") {
            showManageShareActivity(routingModel)
            return
        }

        if (routingModel.key == RoutingDestination.createLink.destination) {
            showCreateShareLinkActivity(routingModel)
            return
        }

        if (routingModel.routingDestination == RoutingDestination.containerScreen.destination) {
            showContainerActivity(routingModel)
            return
        }

        val activityClass: Class<*>
        val extras: Bundle
        if (routingModel.key == "open_pdf") {

            // The PDF screen receives the model's own extras unchanged. associatedItemIds and the
            // additional-information keys below are not added.
            getUINavigationController()?.let { nav ->

                routingModel.extras.let { nav.showActivity(it, PdfActivity::class.java) }

            }
            return
        }

        extras = Bundle()

        // associatedItemIds is written first on every generic launch, even when there is no
        // additional information.
        extras.putStringArrayList(
            "associatedItemIds",
            routingModel.associatedItemIds
        )

        // Only listed keys are copied, and a value is copied only when its runtime type matches
        // the put call for that key. Example: kCurrentIndex stored as a Long is not an Int, so it
        // is left out of the Bundle without any error.
        val addInfo = routingModel.itemAdditionalInformation
        if (addInfo != null) {
            with(extras) {
                addInfo["kObjectIDs"]?.let { if (it is ArrayList<*>) putStringArrayList("kObjectIDs", it as ArrayList<String>?) }
                addInfo["kFolderKey"]?.let { if (it is String) putString("kFolderKey", it as String?) }
                addInfo["kShouldMove"]?.let { if (it is Boolean) putBoolean("kShouldMove", it as Boolean) }
                addInfo["kCopy"]?.let { if (it is Boolean) putBoolean("kCopy", it as Boolean) }
                addInfo["kContainerID"]?.let { if (it is String) putString("kContainerID", it as String?) }
                addInfo["kFileObject"]?.let { if (it is com.vallelia.jio.jiosdk.manager.PaginatedFileObject) putParcelable("kFileObject", it as com.vallelia.jio.jiosdk.manager.PaginatedFileObject) }
                addInfo["kContainerDataID"]?.let { if (it is String) putString("kContainerDataID", it as String?) }
                addInfo["kComponentID"]?.let { if (it is String) putString("kComponentID", it as String?) }
                addInfo["kItemID"]?.let { if (it is String) putString("kItemID", it as String) }
                addInfo["kCurrentIndex"]?.let { if (it is Int) putInt("kCurrentIndex", it as Int) }
                addInfo["kFileType"]?.let { if (it is String) putString("kFileType", it as String) }
                addInfo["kUploadFolder"]?.let { if (it is String) putString("kUploadFolder", it as String) }
                addInfo["kIsDeeplinkFlow"]?.let { if (it is Boolean) putBoolean("kIsDeeplinkFlow", it as Boolean) }
                addInfo["mimeType"]?.let { if (it is String) putString("mimeType", it as String) }
                addInfo["kMapId"]?.let { if (it is String) putString("kMapId", it as String) }
                addInfo["urlString"]?.let { if (it is String) putString("urlString", it as String) }
                // isPaginated is also read as a Boolean below. Whichever type the value has is
                // stored under the same key.
                addInfo[AdditionalInfo.isPaginated]?.let { if (it is String) putString(AdditionalInfo.isPaginated, it as String) }
                addInfo["kFolderName"]?.let { if (it is String) putString("kFolderName", it as String) }
                addInfo[AdditionalInfo.shareKey]?.let { if (it is String) putString(AdditionalInfo.shareKey, it as String) }
                addInfo[AdditionalInfo.tfKey]?.let { if (it is String) putString(AdditionalInfo.tfKey, it as String) }
                addInfo["kSortType"]?.let { if (it is String) putString("kSortType", it as String) }
                addInfo["kCanShowCrossButtonInWebview"]?.let { if (it is String) putString("kCanShowCrossButtonInWebview", it as String) }
                addInfo[AppConstants.PARENT_SHARE_KEY]?.let { if (it is String) putString(AppConstants.PARENT_SHARE_KEY, it as String) }
                addInfo["containerId"]?.let { if (it is String) putString("containerId", it as String) }
                addInfo[AppConstants.CONTAINER_DEST_ID_KEY]?.let { if (it is String) putString(AppConstants.CONTAINER_DEST_ID_KEY, it as String) }
                addInfo[AdditionalInfo.refreshType]?.let { if (it is String) putString(AdditionalInfo.refreshType, it as String) }
                addInfo[AdditionalInfo.canShareFileEdit]?.let { if (it is String) putString(AdditionalInfo.canShareFileEdit, it as String) }
                addInfo[AppConstants.ADD_TO_CLOUD_KEY]?.let { if (it is String) putString(AppConstants.ADD_TO_CLOUD_KEY, it as String) }
                addInfo[AppConstants.SHARED_LINK_KEY]?.let { if (it is String) putString(AppConstants.SHARED_LINK_KEY, it as String) }
                addInfo["srctfKey"]?.let { if (it is String) putString("srctfKey", it as String) }
                addInfo["desttfKey"]?.let { if (it is String) putString("desttfKey", it as String) }
                addInfo[AppConstants.ONLINE_OPERATION_REQUIRED_KEY]?.let { if (it is Boolean) putBoolean(AppConstants.ONLINE_OPERATION_REQUIRED_KEY, it as Boolean) }
                addInfo[AdditionalInfo.isPaginated]?.let { if (it is Boolean) putBoolean(AdditionalInfo.isPaginated, it as Boolean) }
                // This key accepts either a Boolean or a String, and stores the value with the
                // matching put call.
                addInfo[AdditionalInfo.isPrivateFolderObject]?.let {
                    if (it is Boolean) {
                        putBoolean(AdditionalInfo.isPrivateFolderObject, it as Boolean)
                    } else
                        if (it is String) {
                            putString(AdditionalInfo.isPrivateFolderObject, it)
                        }
                }
                addInfo["kFilterKey"]?.let { if (it is String) putString("kFilterKey", it as String) }
                addInfo["kTab"]?.let { if (it is String) putString("kTab", it as String) }

            }
        }
        // Every launch that reaches this point opens ComponentActivity, whatever the route key.
        activityClass = ComponentActivity::class.java

        when (routingModel.key) {

        }
        getUINavigationController()?.let { nav ->
            if (extras != null) {
                nav.showActivity(extras, activityClass)
            }
        }
    }

    private fun showCreateShareLinkActivity(routingModel: RoutingModel){
        LogUtils.debug(TAG, "showCreateShareLinkActivity: $routingModel")
        // Extras for the link-creation flow. Like the manage-share extras, they are passed to
        // ManageShareActivity.
        val extras = Bundle()
        extras.putStringArrayList(
            "associatedItemIds",
            routingModel.associatedItemIds
        )

        // The key list here differs from the generic list. It includes shareLink, kIsModify,
        // kFileName, isPassProtected and expiryDate, and each value is copied only when it is a
        // String, apart from the kObjectIDs list.
        val addInfo = routingModel.itemAdditionalInformation

        if (addInfo != null){

            with(extras) {
                addInfo["kObjectIDs"]?.let {
                    if (it is ArrayList<*>) putStringArrayList(
                        "kObjectIDs",
                        it as ArrayList<String>?
                    )
                }
                addInfo["mimeType"]?.let {
                    if (it is String) putString(
                        "mimeType",
                        it as String
                    )
                }
                addInfo["shareKey"]?.let {
                    if (it is String) putString(
                        "shareKey",
                        it as String
                    )
                }
                addInfo["shareLink"]?.let {
                    if (it is String) putString(
                        "shareLink",
                        it as String
                    )
                }
                addInfo["kIsModify"]?.let {
                    if (it is String) putString(
                        "kIsModify",
                        it as String
                    )
                }
                addInfo["kFileName"]?.let {
                    if (it is String) putString(
                        "kFileName",
                        it as String
                    )
                }
                addInfo["isPassProtected"]?.let {
                    if (it is String) putString(
                        "isPassProtected",
                        it as String
                    )
                }
                addInfo["expiryDate"]?.let {
                    if (it is String) putString(
                        "expiryDate",
                        it as String
                    )
                }
                addInfo["tfKey"]?.let {
                    if (it is String) putString(
                        "tfKey",
                        it as String
                    )
                }
            }
            // actionName is set only when additional information exists. A model without it opens
            // ManageShareActivity with only associatedItemIds.
            extras.putString("actionName", "createLink")

        }
        getUINavigationController()?.let { nav ->
            if (extras != null) {
                nav.showActivity(extras, ManageShareActivity::class.java)
            }
        }
    }

    private fun showManageShareActivity(routingModel: RoutingModel){

        LogUtils.debug(TAG, "showManageShareActivity: $routingModel")
        val extras = Bundle()
        extras.putStringArrayList(
            "associatedItemIds",
            routingModel.associatedItemIds
        )

        // Copies String values for the listed keys, including the external-sharing flag. Values of
        // other types are left out.
        val addInfo = routingModel.itemAdditionalInformation

        if (addInfo != null){

            with(extras) {
                addInfo["kItemID"]?.let {
                    if (it is String) putString(
                        "kItemID",
                        it as String
                    )
                }
                addInfo["mimeType"]?.let {
                    if (it is String) putString(
                        "mimeType",
                        it as String
                    )
                }
                addInfo["shareKey"]?.let {
                    if (it is String) putString(
                        "shareKey",
                        it as String
                    )
                }
                addInfo["shareLink"]?.let {
                    if (it is String) putString(
                        "shareLink",
                        it as String
                    )
                }
                addInfo["tfKey"]?.let {
                    if (it is String) putString(
                        "tfKey",
                        it as String
                    )
                }
                addInfo["kSortType"]?.let {
                    if (it is String) putString(
                        "kSortType",
                        it as String
                    )
                }
                addInfo[AdditionalInfo.isAllowExtSharing]?.let {
                    if (it is String) putString(
                        AdditionalInfo.isAllowExtSharing,
                        it as String
                    )
                }
            }
            // As with createLink, actionName is only added inside this branch, so a model without
            // additional information opens ManageShareActivity with no actionName.
            extras.putString("actionName", "manageShare")

        }
        getUINavigationController()?.let { nav ->
            if (extras != null) {
                nav.showActivity(extras, ManageShareActivity::class.java)
            }
        }
    }

    private fun showContainerActivity(routingModel: RoutingModel){
        LogUtils.debug(TAG, "showContainerActivity: $routingModel")
        val extras = Bundle()
        extras.putStringArrayList(
            "associatedItemIds",
            routingModel.associatedItemIds
        )

        // Unlike the other launch paths, every String entry is copied under its own key. The three
        // known object types go under fixed keys, kFileObject, kTeamFileObject and
        // kPrivateFileObject, and values of any other type are skipped.
        routingModel.itemAdditionalInformation?.let { addInfo ->
            addInfo.forEach {
                when(it.value){
                    is String -> { extras.putString(it.key , it.value as String) }
                    is com.vallelia.jio.jiosdk.manager.PaginatedFileObject -> {extras.putParcelable("kFileObject", it.value as com.vallelia.jio.jiosdk.manager.PaginatedFileObject)}
                    is TeamFolderFileObject -> {extras.putParcelable("kTeamFileObject", it.value as TeamFolderFileObject)}
                    is PrivateFolderObject -> {extras.putParcelable("kPrivateFileObject", it.value as PrivateFolderObject)}
                }
            }
        }
        // For this key, the nested ItemModel's own information is also copied. Each of its values
        // must be a String or null because of the cast. These entries are written after the outer
        // ones, so they replace any outer value with the same key.
        if (routingModel.key == "shareLinkContainer") {
            (routingModel.itemAdditionalInformation?.get("kItemModel") as? ItemModel)?.itemAdditionalInformation?.let { addInfo ->
                addInfo.forEach { item ->
                    extras.putString(item.key, item.value as String?)
                }
            }
        }

        getUINavigationController()?.let { nav ->
            if (extras != null) {
                nav.showActivity(extras, ContainerActivity::class.java)
            }
        }

    }

    private fun showExternalActivity(routingModel: RoutingModel) {
        LogUtils.debug(TAG, "showExternalActivity: $routingModel")
        // Both the route key and the model's extras are passed unchanged to the controller's
        // external launch.
        getUINavigationController()?.let { nav ->
            nav.showExternalActivity(routingModel.key, routingModel.extras)
        }
    }

}
