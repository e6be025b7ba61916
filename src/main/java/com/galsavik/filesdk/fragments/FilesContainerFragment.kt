/*
 * Hosts a stack of file-browsing child fragments inside a ContainerActivity and serves as the
 * navigation, dialog and toolbar surface those screens call back into. Child screens are added
 * with pushFragment under their class simple name. getTopFragment finds the visible one through
 * the name of the last back-stack entry, and that result drives back presses, data resets, FAB
 * clicks and FAB visibility. On creation the fragment reads its arguments and registers itself
 * with the shared app router. Once the view exists, it either navigates straight to a picker or
 * category screen or builds a deep-link payload from the arguments. External actions, activity
 * results and permission grants go to the action dispatcher that initFileSDK assigns.
 */
package com.galsavik.filesdk.fragments

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.subsystems.state.model.deeplinkRootComponent
import com.galsavik.coresdk.utils.AppConstants
import com.meldalia.cloud.tej.client.fonticon.FontDrawable
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.activity.ContainerActivity
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import com.galsavik.filesdk.teamfolder.TeamFolderFragment
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.PrivateFolderObject
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.TeamFolderFileObject
import com.vallelia.jio.jiosdk.system.IFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AddToAlbumTabFragment
import unnamed.Colors2
import unnamed.LogUtils
import unnamed.ResourceIds
import unnamed.LayoutIds2
import unnamed.UploadPreparationListener
import unnamed.FileUtil2
import unnamed.hideView
import unnamed.showView

/**
 * Container fragment whose child back stack holds the file screens, and which the app router
 * tracks from onCreate until finishActivity.
 */
class FilesContainerFragment : BaseContainerFragment() {

    /**
     * Bound in onViewCreated. setFabVisible checks isInitialized, so calls that arrive before the
     * view exists are skipped instead of throwing.
     */
    lateinit var mFloatingActionButton: FloatingActionButton

    /**
     * Hidden while multi-select is on and shown again when it is off, in changeToolBar.
     */
    private var bottomBar: LinearLayout? = null

    private var isFromHomeScreen: Boolean = false

    /**
     * Title from the "screenTitle" argument. setTitle falls back to it when asked to show an empty
     * title.
     */
    private var screenTitle: String = ""
    /**
     * Taken from the AppConstants.KEY_LABEL argument in onCreate. onFragmentChanged compares it
     * with "suggestions" and "tabContainer" to decide FAB visibility.
     */
    var containerType: String = ""
        private set

    override val name: String = "ContainerFragment"

    override fun isUiVisible() = true

    override fun renderFinished(className: String) { }

    /**
     * Does nothing while the fragment is not visible. Otherwise it routes by key: the five capture
     * and picker keys go to the upload handler with this fragment, the three
     * offline/download/favourite keys go to the download handler with the activity, and any other
     * key goes to the generic external-activity handler.
     */
    override fun showExternalActivity(key: String, bundle: Bundle) {
        if (isVisible) {
            when (key) {
                "open_external_storage",
                "open_scanner",
                "open_video_camera",
                "open_camera",
                "gallery" -> {
                    actionDispatcher?.takeActionForUpload(this, key, bundle)
                }

                "mark_offline", "download", "mark_favourite" -> {
                    actionDispatcher?.takeActionForDownload(requireActivity(), key, bundle)
                }

                else -> {
                    actionDispatcher?.showExternalActivity(
                        requireActivity(),
                        key,
                        bundle
                    )
                }
            }
        }
    }

    /**
     * Wraps the whole bundle under the single extra "BUNDLE", so the started activity must read it
     * from that key.
     */
    override fun showActivity(bundle: Bundle, classObj: Class<*>) {
        if(isVisible) {
            getActivity()?.let {
                val intent = Intent(getActivity(), classObj)
                intent.putExtra("BUNDLE", bundle)
                requireActivity().startActivity(intent)
            }
        }
    }

    /**
     * Reports only whether a child fragment tagged "dialog" exists, the tag showDialogFragment
     * uses. A fragment with that tag that is not a DialogFragment fails the cast, and the method
     * returns false.
     */
    override fun isDialogVisible(): Boolean {
        return try {
            (childFragmentManager.findFragmentByTag("dialog") as DialogFragment?) != null
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
            false
        }
    }

    override fun dismissDialog() {
        if (isVisible) {
            val dialog: DialogFragment? =
                childFragmentManager.findFragmentByTag("dialog") as DialogFragment?
            dialog?.dismiss()
        }
    }

    override fun disableMultiSelectMode() {

    }

    /**
     * Hides the bottom bar for MultiSelectMode.On and shows it for any other mode, after asking
     * the activity to adjust its toolbar.
     */
    override fun changeToolBar(multiSelectMode: MultiSelectMode) {
        LogUtils.debug("changeToolBar", "multiSelectMode = $multiSelectMode")
        (activity as? ContainerActivity)?.modifyToolbarOnMultiSelect(
            multiSelectMode
        )
        if (multiSelectMode == MultiSelectMode.On) {
            bottomBar?.visibility = View.GONE
        } else {
            bottomBar?.visibility = View.VISIBLE
        }
    }

    /**
     * Uses the class simple name as both the fragment tag and the back-stack entry name.
     * getTopFragment depends on the two matching to look the fragment up again.
     */
    override fun pushFragment(fragment: Fragment) {
        if (isVisible) {
            try {
                childFragmentManager.beginTransaction().add(ResourceIds.nav_host_fragment_files, fragment, fragment::class.java.simpleName)
                    .addToBackStack(fragment::class.java.simpleName)
                    .commit()
                // Runs right after commit, which is asynchronous, so the FAB decision uses the
                // fragment passed in rather than the manager's current state.
                onFragmentChanged(fragment)
            } catch (ex: IllegalStateException) {
                // ignored
            }

        }
    }

    override fun popFragment() {
        if (isVisible) {
            try {
                // With only one entry left, popping would empty the container, so the hosting
                // activity is finished instead.
                if (childFragmentManager.backStackEntryCount == 1) {
                    finishActivity()
                } else {
                    // The immediate pop makes getTopFragment on the next line already see the new
                    // top. The newly exposed ComponentFragment then refreshes its title, and the
                    // FAB is updated for it.
                    childFragmentManager.popBackStackImmediate()
                    val fragment = getTopFragment()
                    if (fragment is ComponentFragment) {
                        fragment.refreshTitle()
                    }
                    onFragmentChanged(fragment)
                }
            } catch (ex: IllegalStateException) {
                //ignored
            }
        }
    }

    override fun finishActivity() {
        // Guards against finishing twice. Only a live activity is finished and popped from the app
        // router, which balances the pushActivity in onCreate.
        if ((getActivity()?.isFinishing != true) && (getActivity()?.isDestroyed != true)) {
            getActivity()?.finish()
            FilesContainer.uiDependencyContainer.appRouter.popActivity(this)
        }
    }

    /**
     * Tags the dialog "dialog" so isDialogVisible and dismissDialog can find it. A failure to
     * show, for example after state is saved, is printed and swallowed.
     */
    override fun showDialogFragment(fragment: DialogFragment) {
        if (isVisible) {
            try {
                fragment.show(
                    childFragmentManager,
                    "dialog"
                )
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * A non-empty title enables back navigation and shows that title. An empty title restores
     * screenTitle and leaves back navigation as it was. A null isFolder is treated as false. The
     * folder-type flags are not read here.
     */
    override fun setTitle(title: String, isFolder: Boolean?,isTeamFolder: Boolean,isPrivateFolder: Boolean) {
        LogUtils.debug("setTitle", "title: $title")
        (activity as? ContainerActivity)?.let {
            if (!TextUtils.isEmpty(title)) {
                it.isBackNavigationEnabled = true
                it.updateToolbarOnFolderNavigation(title, isFolder ?: false)
            } else {
                it.updateToolbarOnFolderNavigation(screenTitle, isFolder ?: false)
            }
        }
    }

    override fun initFileSDK() {
        actionDispatcher = FilesContainer.externalActionDispatcher
    }

    /**
     * Returns null when the fragment is not attached or the back stack is empty. Otherwise the tag
     * lookup uses the top entry's name, which pushFragment set to the class simple name.
     */
    override fun getTopFragment(): Fragment? {
        if (isAdded && childFragmentManager.backStackEntryCount != 0) {
            val backStackEntry = childFragmentManager.getBackStackEntryAt(
                childFragmentManager.backStackEntryCount - 1
            )
            return childFragmentManager.findFragmentByTag(backStackEntry.name)
        }
        return null
    }

    /**
     * Forwards the back press to the top fragment only when it is one of the listed types that
     * manage their own back stack. Returns false for any other type or an empty stack, so the
     * caller's default handling runs.
     */
    fun handleBackPressed(): Boolean {
        getTopFragment()?.let {
            if (it is ShareContainerFragment) {
                return it.handleBackPressed()
            } else if (it is CopyContainerFragment) {
                return it.handleBackPressed()
            } else if(it is SharedLinkFragment) {
                return it.handleBackPressed()
            } else if (it is SharedFragment) {
                return it.handleBackPressed()
            } else if (it is BrateRiaFilePickerFragment) {
                return it.handleBackPressed()
            }else if (it is TeamFolderFragment){
                return it.handleBackPressed()
            }else if (it is AddToAlbumTabFragment){
                return it.handleBackPressed()
            }
        }
        return false
    }

    /**
     * Only these four top-fragment types are told to reset. Any other top fragment, or none, is
     * ignored.
     */
    fun handleDataReset() {
        getTopFragment()?.let {
            when (it) {
                is ShareContainerFragment -> it.handleDataReset()
                is SharedLinkFragment -> it.handleDataReset()
                is SharedFragment -> it.handleDataReset()
                is TeamFolderFragment -> it.handleDataReset()
            }
        }
    }

    /**
     * Two paths. With a folder_item, a FILE_PICKER flag plus a non-null type opens the picker,
     * else IS_FROM_HOME_SCREEN opens the category screen, and either one returns early. Otherwise,
     * or if neither applies, a non-null associatedItemIds list triggers a deep-link navigation
     * carrying every present argument key. With no such list nothing is navigated.
     */
    private fun handleArguments() {
        arguments?.let {
            val folderItem: IFile? = it.getParcelable("folder_item")
            isFromHomeScreen = it.getBoolean("IS_FROM_HOME_SCREEN")
            val isFilePicker: Boolean = it.getBoolean("FILE_PICKER")
            if (folderItem != null) {
                if (isFilePicker) {
                    it.getString("FILE_PICKER_TYPE")?.let {type ->
                        navigateToFilePicker(folderItem, type)
                        return
                    }
                }
                if (isFromHomeScreen) {
                    navigateToScreen(folderItem)
                    return
                }
            }
            // Null here means no deep link was requested. An empty list still navigates, only
            // without the associatedItemId payload entry.
            var associatedItemIds : ArrayList<String>? = it.getStringArrayList("associatedItemIds")

            if (associatedItemIds != null) {
                // The default is "allfiles" when the key label is absent. For example, key
                // "photos" navigates to deeplinkRootComponent + "photos".
                var navigationKey: String = it.getString(AppConstants.KEY_LABEL) ?: "allfiles"
                val payload: HashMap<String, Any> = HashMap<String,Any>()
                it.getString("kFolderKey")?.let {
                    payload["kFolderKey"] = it
                }

                it.getString("kContainerID")?.let {
                    payload["kContainerID"] = it
                }

                it.getString("kContainerDataID")?.let {
                    payload["kContainerDataID"] = it
                }

                it.getString("kComponentID")?.let {
                    payload["kComponentID"] = it
                }

                it.getString(AdditionalInfo.shareKey)?.let {
                    payload[AdditionalInfo.shareKey] = it
                }

                it.getString(AdditionalInfo.tfKey)?.let {
                    payload[AdditionalInfo.tfKey] = it
                }

                it.getString("kItemID")?.let {
                    payload["kItemID"] = it
                }

                it.getString("kFileType")?.let {
                    payload["kFileType"] = it
                }

                it.getString("kUploadFolder")?.let {
                    payload["kUploadFolder"] = it
                }

                it.getString("key")?.let {
                    payload["key"] = it
                }

                it.getString("mimeType")?.let {
                    payload["mimeType"] = it
                }

                // Only the first ID is copied into the payload. The full list is still passed to
                // navigate below.
                if(associatedItemIds.isNotEmpty()) {
                    val associatedItemId : String = associatedItemIds.first()
                    payload["associatedItemId"] = associatedItemId
                }

                // Always set, so the receiving screen can tell the request came through this
                // container.
                payload["fromContainer"] = true

                it.getString("screenTitle")?.let {
                    payload["screenTitle"] = it
                }
                // These three parcelables share the "kFileObject" key, so the last one present
                // wins. With both kTeamFileObject and kPrivateFileObject set, the payload holds
                // the PrivateFolderObject.
                it.getParcelable<PaginatedFileObject>("kFileObject")?.let {
                    payload["kFileObject"] = it
                }
                it.getParcelable<TeamFolderFileObject>("kTeamFileObject")?.let {
                    payload["kFileObject"] = it
                }
                it.getParcelable<PrivateFolderObject>("kPrivateFileObject")?.let {
                    payload["kFileObject"] = it
                }
                it.getString("srctfKey")?.let {
                    payload["srctfKey"] = it
                }
                it.getString("desttfKey")?.let {
                    payload["desttfKey"] = it
                }
                it.getString("kIsDeeplinkFlow")?.let {
                    payload["kIsDeeplinkFlow"] = it
                }
                // The target is deeplinkRootComponent followed by the label, with an empty string
                // and null in the middle argument slots.
                FilesContainer.uiDependencyContainer?.navigate(deeplinkRootComponent + navigationKey, associatedItemIds, "", null, payload)
            }
        }
    }

    /**
     * Maps the file's fixed ID to a screen name and navigates to "files:<name>" with an empty
     * payload. For example, "videosfiles_fixed" gives "files:videos" with an empty ID list, while
     * "allfiles_fixed" gives "files:allfiles" with the list ["allfiles"].
     */
    fun navigateToScreen(file: IFile) {
        FilesContainer.uiDependencyContainer?.let {
            val screenName = getCategoryForFile(file)
            val associatedItemIds: ArrayList<String> = arrayListOf()
            if (screenName == "allfiles") {
                associatedItemIds.add("allfiles")
            }
            val navigationLink = NavigationLink.create("files:$screenName")
            val navigator = it.makeNavigator()
            navigator.navigate(
                navigationLink,
                null,
                associatedItemIds,
                null,
                HashMap<String,Any>()
            )
        }
    }

    /**
     * Any ID not listed maps to the empty string, which produces the link "files:" in the callers.
     */
    private fun getCategoryForFile(file: IFile): String {
        return when (file.id) {
            "photosfiles_fixed" -> "photos"
            "offlinefiles_fixed" -> "offline"
            "allfiles_fixed" -> "allfiles"
            "othersfiles_fixed" -> "documents"
            "videosfiles_fixed" -> "videos"
            "audiofiles_fixed" -> "audios"
            else -> ""
        }
    }

    /**
     * Builds the associated IDs the same way navigateToScreen does, but always targets the picker
     * screen and passes the picker type in the payload.
     */
    private fun navigateToFilePicker(file: IFile, type: String) {
        FilesContainer.uiDependencyContainer?.let {
            val screenName = getCategoryForFile(file)
            val associatedItemIds: ArrayList<String> = arrayListOf()
            if (screenName == "allfiles") {
                associatedItemIds.add("allfiles")
            }
            val payload = HashMap<String, Any>()
            payload["FILE_PICKER_TYPE"] = type
            val navigationLink = NavigationLink.create("files:brateRiaFilePicker")
            val navigator = it.makeNavigator()
            navigator.navigate(
                navigationLink,
                null,
                associatedItemIds,
                null,
                payload
            )
        }
    }

    /**
     * For "suggestions" the FAB follows whether the fragment is a FolderFragment, shown or hidden.
     * For "tabContainer" a FolderFragment only shows it and other fragments leave it unchanged.
     * Any other or empty container type never changes it.
     */
    fun onFragmentChanged(fragment: Fragment?) {
        if (containerType.isNotEmpty()) {
            if (containerType == "suggestions") {
                setFabVisible(fragment is FolderFragment)
            } else if (containerType == "tabContainer") {
                if (fragment is FolderFragment) {
                    setFabVisible(true)
                }
            }
        }
    }

    fun setFabVisible(visible: Boolean) {
        if (::mFloatingActionButton.isInitialized) {
            if (visible) {
                mFloatingActionButton.showView()
            } else {
                mFloatingActionButton.hideView()
            }
        }
    }

    /**
     * Sets only the inherited showBottomBar flag. The bottomBar view itself is not touched here.
     */
    fun hideBottomBar() {
        showBottomBar = false
    }

    fun showActivityCrossIcon() {
        (activity as? ContainerActivity)?.showCrossIcon()
    }

    override fun adjustBottomMargin(setMargin: Boolean, isMediaPlaying: Boolean) {

    }

    override fun showActivityAudioPlayer() {

    }

    override fun hideActivityAudioPlayer() {

    }

    /**
     * Cancelled results go straight to the superclass. Other results reach the dispatcher first,
     * with lifecycleScope and the upload listener, and fall through to the superclass when it
     * returns anything but true, including when no dispatcher is set.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        if (resultCode != Activity.RESULT_CANCELED) {
            var aD = actionDispatcher
            if (aD?.handleOnActivityResult(requestCode, resultCode, data, lifecycleScope,uploadStateListener) != true) {
                super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Locks the activity to portrait, then reads the title and container type from arguments. The
     * shared router is created only if none exists yet, with this fragment as its owner. Each
     * instance then pushes itself onto the router, and finishActivity pops it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        arguments?.let {
            it.getString("screenTitle")?.let {
                screenTitle = it
                setTitle(it, true)
            }
            it.getString(AppConstants.KEY_LABEL)?.let {
                containerType = it
            }
        }
        val uiDependencyContainer = FilesContainer.uiDependencyContainer
        if (!uiDependencyContainer.isRouterInitialized()) {
            router = uiDependencyContainer.makeAppRouter(this)
            uiDependencyContainer.appRouter = router
        }
        uiDependencyContainer.appRouter.pushActivity(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            LayoutIds2.fragment_container,
            container,
            false
        )
    }

    /**
     * The views must be bound before setupFabButton, which dereferences the lateinit FAB.
     * handleArguments runs last, once the container view for child fragments exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mFloatingActionButton = view.findViewById<FloatingActionButton>(ResourceIds.btn_main_floating_add)
        bottomBar = view.findViewById(ResourceIds.bottom_bar)
        setupFabButton()
        handleArguments()
    }

    /**
     * Shows a loading dialog while an upload is being prepared and dismisses it when toggled off.
     * The work is switched onto the main thread through lifecycleScope, and nothing is shown once
     * the activity is gone.
     */
    private val uploadStateListener: UploadPreparationListener = object :
        UploadPreparationListener {

        override fun onToggled(value: Boolean) {
            lifecycleScope.launch(Dispatchers.Main) {
                (activity)?.let {
                    if (value) {
                        FileUtil2.showLoadingDialog(
                            it,
                            FilesContainer.stringProvider.getString("preparing_to_upload"),
                            isBackPress = true
                        )
                    } else {
                        FileUtil2.dismissDialog()
                    }
                }
            }
        }
    }

    fun permissionGranted(requestCode: Int) {
        actionDispatcher?.handlePermissionGranted(requestCode,this)
    }

    /**
     * Gives the FAB an icon-font drawable and a tint only when a context is attached. The click
     * listener is attached in any case.
     */
    fun setupFabButton() {
        context?.let { context ->
            mFloatingActionButton.setImageDrawable(
                FontDrawable.Builder(context)
                    .iconText("l")
                    .iconColorRes(Colors2.iconInactive)
                    .build()
            )
            mFloatingActionButton.backgroundTintList =
                context.resources.getColorStateList(Colors2.iconActive)
        }

        mFloatingActionButton.setOnClickListener {
            onFabClicked(it)
        }
    }


    /**
     * SharedFragment is tested before ComponentFragment, so it takes the first branch even if it
     * also matches a later type. Both share branches send the folder-key pair as upload folder and
     * share key with no callback. A ComponentFragment uses its own key, or "myfiles" for
     * MyFileFragment, and receives the result as callback. Any other top fragment makes the click
     * do nothing.
     */
    private fun onFabClicked(view: View) {
        val topFragment = getTopFragment()
        if (topFragment is SharedFragment) {
            val folderKeys = topFragment.getFolderKeys()
            val payload: HashMap<String, Any?> = HashMap()
            payload["kFilterKey"] = "myfiles"
            payload["kUploadFolder"] = folderKeys.first
            payload[AdditionalInfo.shareKey] = folderKeys.second
            FilesContainer.uiDependencyContainer.actionHandler.processAction(
                actionType = ActionTypes.fileUploadOptions,
                additionalData = null,
                payload = payload,
                callback = null
            )
        } else if (topFragment is ComponentFragment) {
            val payload: HashMap<String, Any?> = HashMap()
            if (topFragment is MyFileFragment) {
                payload["kFilterKey"] = "myfiles"
            } else {
                payload["kFilterKey"] = topFragment.key.toString()
            }
            payload["kTab"] = "Home"
            payload["kUploadFolder"] = topFragment.associatedItemId
            FilesContainer.uiDependencyContainer.actionHandler.processAction(
                actionType = ActionTypes.fileUploadOptions,
                additionalData = null,
                payload = payload,
                callback = topFragment
            )
        } else if (topFragment is ShareContainerFragment) {
            val folderKeys = topFragment.getFolderKeys()
            val payload: HashMap<String, Any?> = HashMap()
            payload["kFilterKey"] = "myfiles"
            payload["kUploadFolder"] = folderKeys.first
            payload[AdditionalInfo.shareKey] = folderKeys.second
            FilesContainer.uiDependencyContainer.actionHandler.processAction(
                actionType = ActionTypes.fileUploadOptions,
                additionalData = null,
                payload = payload,
                callback = null
            )
        }
    }

    companion object {
        /**
         * The bundle becomes the arguments that onCreate and handleArguments read later.
         */
        fun newInstance(bundle: Bundle): FilesContainerFragment {
            val fragment = FilesContainerFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
