package com.galsavik.filesdk.dependencies.containers.scopes

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.filesdk.fragments.AddToBoardFragment
import com.galsavik.filesdk.fragments.ComponentFragment
import com.galsavik.filesdk.fragments.CopyContainerFragment
import com.galsavik.filesdk.fragments.CreateFolderFragment
import com.galsavik.filesdk.fragments.FilePickerFragment
import com.galsavik.filesdk.fragments.FilesWebViewFragment
import com.galsavik.filesdk.fragments.FilterFragment
import com.galsavik.filesdk.fragments.FolderFragment
import com.galsavik.filesdk.fragments.IntermediateFragment
import com.galsavik.filesdk.fragments.BrateRiaFilePickerFragment
import com.galsavik.filesdk.fragments.MoveFragment
import com.galsavik.filesdk.fragments.MoveOnlineFragment
import com.galsavik.filesdk.fragments.SearchFragment
import com.galsavik.filesdk.fragments.ShareContainerFragment
import com.galsavik.filesdk.fragments.SharedFragment
import com.galsavik.filesdk.fragments.SharedLinkFragment
import com.galsavik.filesdk.fragments.UIAlertFragmentWithTextBox
import com.galsavik.filesdk.fragments.intro.FilesIntroFragment
import com.galsavik.filesdk.navigation.ActionHandler
import com.galsavik.filesdk.navigation.AppRouter
import com.galsavik.filesdk.privatefolder.PrivateFolderFragment
import com.galsavik.filesdk.teamfolder.TeamFolderFragment
import com.privilix.StringProvider
import java.util.HashMap
import unnamed.AddToAlbumTabFragment
import unnamed.ContentUseCaseFactory
import unnamed.FileUploaderUseCaseFactory
import unnamed.FilesContainerDelegateProvider
import unnamed.Navigator2
import unnamed.PageRoute
import unnamed.UIAlertAction
import unnamed.ViewContract

//This class is for all files sdk dependencies
class UIDependencyContainer(
    val stringProvider: StringProvider
) : FilesContainerDelegateProvider {

    open lateinit var dependencyProvider : ContentUseCaseFactory

    open lateinit var filesDependencyProvider: FileUploaderUseCaseFactory

    lateinit var navigator : Navigator2

    lateinit var actionHandler: ActionHandler

    lateinit var appRouter: AppRouter

    val TAG: String = UIDependencyContainer::class.java.simpleName

    /**
     * Callers can check this before updateNavigationController or handleAction, because reading an
     * unset lateinit throws UninitializedPropertyAccessException.
     */
    fun isRouterInitialized(): Boolean = ::appRouter.isInitialized

    /** splits kRelationshipId into container, container data and component ids and resumes the video on resumeVideo */
    open fun processVideoProgress(
        action: String,
        componentFragment: ComponentFragment?,
        metaData: HashMap<String, Any>
    ) {
        // A missing "kRelationshipId" becomes the text "null", which splits into one part, so no
        // IDs are written. "a.b.c.d" gives container "a", data "b", component "c", and "d" is
        // ignored.
        val uiData: List<String> = metaData["kRelationshipId"].toString().split(".")
        // With fewer than three parts, any IDs already in metaData are left as they were.
        if (uiData.size >= 3) {
            metaData["kContainerID"] = uiData[0]
            metaData["kContainerDataID"] = uiData[1]
            metaData["kComponentID"] = uiData[2]
        }

        // Only resumeVideo is forwarded. Any other action just gets the ID split and stops here.
        if (action == ActionTypes.resumeVideo.rawValue)
            actionHandler.processAction(
                ActionTypes.resumeVideo,
                view = null,
                metaData,
                componentFragment
            )
    }

    open fun updateAppRouter(router: AppRouter) {
        this.appRouter = router
    }

    open fun updateNavigationController(navigationController: ViewContract) {
        // This requires updateAppRouter to have been called first.
        appRouter.setNavigationController(navigationController)
    }

    open fun updateRecentFiles() {
        // actionHandler must be set before this, and the action carries an empty metadata map.
        actionHandler.processAction(
            ActionTypes.updateRecentFiles,
            view = null,
            hashMapOf(),
            null
        )
    }

    /**this method is use to make fragment with routing data*/
    fun makeFragment(routingModel: RoutingModel): Fragment? {
        // A null or empty key returns null, and no fragment is made.
        if (!TextUtils.isEmpty(routingModel.key)) {

            val componentKey = routingModel.key
            // The name is checked before valueOf because valueOf throws IllegalArgumentException
            // on an unknown name. Unknown keys fall through and return null.
            if (componentKey in PageRoute.values().map { it.name }) {
                val componentFragmentKey = componentKey as String
                val route = PageRoute.valueOf(componentFragmentKey)
                // With no associated item IDs, this is an empty string, never null.
                val additionalInformation = routingModel.associatedItemIds.firstOrNull() ?: ""
                val fragment: Fragment
                when (route) {
                    PageRoute.photos,
                    PageRoute.videos,
                    PageRoute.audios,
                    PageRoute.documents,
                    PageRoute.myscans,
                    PageRoute.offline,
                    PageRoute.favourite -> {
                        fragment = FilterFragment.newInstance(componentFragmentKey)
                        filterFragment = fragment
                    }
                    PageRoute.suggestions -> {
                        fragment = FilterFragment.newInstance(componentFragmentKey)
                        // Suggestions reuse FilterFragment but carry their own key and the first
                        // associated item ID as the query.
                        fragment.key = PageRoute.suggestions.toString()
                        fragment.queryString = additionalInformation
                        filterFragment = fragment
                    }
                    PageRoute.allfiles -> {
                        fragment = FolderFragment.newInstance(
                            componentFragmentKey, additionalInformation)
                        // The folder route passes the first associated item ID as its extra
                        // argument and keeps the full routingModel as well.
                        fragment.routingModel = routingModel
                        filterFragment = fragment
                    }
                    PageRoute.search -> {
                        fragment = (SearchFragment.newInstance(componentFragmentKey))
                    }
                    PageRoute.brateRiaFilePicker -> {
                        fragment = BrateRiaFilePickerFragment.newInstance(
                            componentFragmentKey, routingModel.itemAdditionalInformation
                        )
                        filterFragment = fragment
                    }
                    // Passing true here is the only difference from other AddToBoardFragment uses
                    // of this factory.
                    PageRoute.addToAlbumForSearch -> {
                        fragment = AddToBoardFragment.newInstance(
                            componentFragmentKey,
                            routingModel.itemAdditionalInformation, true
                        )
                        fragment.routingModel = routingModel
                    }
                    PageRoute.addToAlbumTabContainer -> {
                        fragment = AddToAlbumTabFragment.newInstance(componentFragmentKey,routingModel)
                            fragment.key = PageRoute.addToAlbumTabContainer.toString()

                    }
                    // filesIntro and filterIntro differ only by this flag.
                    PageRoute.filesIntro -> {
                        fragment =
                            FilesIntroFragment.newInstance(false)
                    }
                    PageRoute.filterIntro -> {
                        fragment =
                            FilesIntroFragment.newInstance(true)
                    }
                    PageRoute.createNewFolder -> {
                        fragment =
                            CreateFolderFragment.newInstance(
                                componentFragmentKey,
                                additionalInformation
                            )
                        fragment.routingModel = routingModel
                    }
                    PageRoute.createNewFolderAndMove -> {
                        fragment =
                            CreateFolderFragment.newInstance(
                                componentFragmentKey,
                                additionalInformation
                            )
                        fragment.routingModel = routingModel
                    }
                    PageRoute.shareFolder -> {
                        fragment =
                            SharedFragment.newInstanceWithRouting(
                                AppConstants.shareWithMeKey,
                                routingModel,
                            )
                        // Shared folders are keyed by AppConstants.shareWithMeKey, not by the
                        // route name.
                        fragment.key =  AppConstants.shareWithMeKey
                    }
                    PageRoute.tabContainer -> {
                        fragment =
                            ShareContainerFragment.newInstance(
                                componentFragmentKey,
                                routingModel
                            )
                        fragment.key = PageRoute.tabContainer.toString()
                    }
                    PageRoute.copyTabContainer -> {
                        fragment =
                            CopyContainerFragment.newInstance(
                                componentFragmentKey,
                                routingModel
                            )
                        fragment.key = PageRoute.copyTabContainer.toString()
                    }
                    PageRoute.moveRootScreen ->{
                        val isOnlineOperationRequired =
                            routingModel.itemAdditionalInformation?.get(AppConstants.onlineOperationRequiredKey) as? Boolean
                        // Only a Boolean true picks the online variant. A missing key, false, or a
                        // non-Boolean value all lead to MoveFragment.
                        if(isOnlineOperationRequired == true) {
                            // The online variant gets the fixed key "privatefolderMove" rather
                            // than the route name.
                            fragment =
                                MoveOnlineFragment.newInstance(
                                    "privatefolderMove",
                                    routingModel
                                )

                            fragment.routingModel = routingModel
                        } else{
                            fragment =
                                MoveFragment.newInstance(
                                    componentFragmentKey,
                                    routingModel
                                )
                            fragment.routingModel = routingModel
                        }
                    }
                    PageRoute.filesWebView -> {
                        fragment = FilesWebViewFragment.newInstance(
                            componentFragmentKey, routingModel
                        )
                        // The web view gets a fixed key from AppConstants rather than the route
                        // name.
                        fragment.key = AppConstants.FILES_WEB_VIEW_KEY
                        fragment.routingModel = routingModel
                    }
                    PageRoute.intermediateScreen -> {
                        fragment = IntermediateFragment.newInstance(
                            componentFragmentKey, routingModel.itemAdditionalInformation
                        )
                        filterFragment = (fragment)
                    }
                    PageRoute.uploadScreen -> {
                        fragment = FilePickerFragment.newInstance(
                            componentFragmentKey, routingModel.itemAdditionalInformation

                        )
                        fragment.routingModel = routingModel
                    }
                    PageRoute.sharedLink -> {
                        fragment = SharedLinkFragment.newInstance(componentFragmentKey)
                        fragment.routingModel = routingModel
                    }
                    PageRoute.teamfolder -> {
                        fragment = TeamFolderFragment.newInstance(
                            componentFragmentKey, routingModel
                        )
                    }
                    PageRoute.privatefolder -> {
                        fragment = PrivateFolderFragment.newInstance(
                            componentFragmentKey, routingModel
                        )
                    }
                    else -> {
                        // Any route without its own branch gets a plain ComponentFragment keyed by
                        // the route name.
                        fragment = ComponentFragment.newInstance(componentFragmentKey)
                    }
                }
                // A title is applied only when "screenTitle" is present and the fragment is a
                // ComponentFragment. The value must be a String, or the cast throws
                // ClassCastException.
                if (routingModel.itemAdditionalInformation != null && routingModel.itemAdditionalInformation?.get("screenTitle") != null && fragment is ComponentFragment)
                    fragment.title = routingModel.itemAdditionalInformation?.get("screenTitle") as String

                return fragment
            }
        }
        return null
    }

    override fun handleAction(action: ActionTypes, metaData: HashMap<String, Any>) {
        // The current top fragment gets the action only if it is a ComponentFragment. Otherwise
        // null is passed.
        actionHandler.processAction(
            action,
            view = null,
            metaData ,
            appRouter.topFragment as? ComponentFragment
        )
    }

    /** makes the dialog non-cancelable for error, share and rename prompts and sets its Ok action */
    private fun addOkButton(
        confirmTitle: String, cantShare: String,
        renameDialog: String, renameDisplayDialog: UIAlertFragmentWithTextBox,
        shareActivity: String,
        name: String
    ) {
        // One exact title, two substrings of the title, or either marker string makes the dialog
        // non-cancelable. Otherwise cancelability is left as it was.
        if (confirmTitle == "This folder already exists." ||
            confirmTitle.contains("No internet") ||
            confirmTitle.contains("Something") ||
            cantShare == "cant_share" ||
            renameDialog == "rename_dialog"
        ) {
            renameDisplayDialog.isCancelable = false
        }

        renameDisplayDialog.okAction = UIAlertAction(
            "Ok",
            null, Observer {
                // textBoxInput must be non-null by the time Ok is pressed, or this throws. The
                // observer's callback runs before any follow-up action.
                it.invoke(renameDisplayDialog.textBoxInput!!)
                // Only a folder rename also sends resolveProgress, and it goes to the shared
                // filterFragment, which may be null.
                when (name) {
                    Constants.renameFolder -> {
                        actionHandler.processAction(
                            ActionTypes.resolveProgress,
                            view = null,
                            hashMapOf(),
                            filterFragment
                        )
                    }
                }

            })
    }

    companion object {
        /**
         * This is one slot shared by every instance. Each route that assigns it overwrites it, and
         * routes that don't assign it leave the previous fragment in place. The Ok action in
         * addOkButton targets whatever is stored here.
         */
        var filterFragment : ComponentFragment? = null
    }
}
