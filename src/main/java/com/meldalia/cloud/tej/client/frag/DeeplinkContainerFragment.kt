/*
 * Hosts file-browsing screens opened from the home screen or a deep link, each in its own child
 * fragment stack. In onViewCreated it reads the shared UI dependency container, saves the current
 * app router and installs one built for this fragment. When a folder item arrives from the home
 * screen, it maps the item's id to a type and navigates to "files:<type>"; onDestroy puts the
 * saved router back. As ViewContract it pushes screens into the deep-link nav host and shows
 * dialogs under the tag "dialog". Uploads, downloads, activity results and permission grants go to
 * the external dispatcher.
 */
package com.meldalia.cloud.tej.client.frag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.dependencies.containers.scopes.UIDependencyContainer
import com.galsavik.filesdk.navigation.AppRouter
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import com.vallelia.jio.jiosdk.system.IFile
import com.meldalia.cloud.tej.client.app.MainActivity
import unnamed.ExternalDispatcher
import unnamed.ResourceIds
import unnamed.LayoutIds3
import unnamed.ViewContract

@StabilityInferred(parameters = 0)
internal class DeeplinkContainerFragment : Fragment(), ViewContract {
    /**
     * Set in onViewCreated and null until then, so navigateToScreen and the dispatcher calls do
     * nothing before the view exists.
     */
    private var uiDependencyContainer: UIDependencyContainer? = null
    private var externalActionDispatcher: ExternalDispatcher? = null
    /**
     * Router made for this fragment and installed as the container's app router in onViewCreated.
     */
    lateinit var router: AppRouter
    /**
     * Router that was current before this fragment installed its own. It is set only when
     * onViewCreated ran with an activity attached, which is why onDestroy checks isInitialized.
     */
    lateinit var homeScreenRouter: AppRouter

    /**
     * Navigates to the screen that matches the given file's type.
     */
    private fun navigateToScreen(file: IFile?) {

        // Does nothing when either the dependency container or the file is null.
        uiDependencyContainer?.let { dependencies ->
            file?.let {
                val navigator = dependencies.makeNavigator()
                val fileType = mapFileIdToType(it)
                val strings = ArrayList<String>()
                // Only the all-files type passes an extra entry to navigate. For example, id
                // "allfiles_fixed" gives link "files:allfiles" with list ["allfiles"], while
                // "photosfiles_fixed" gives "files:photos" with an empty list.
                if (fileType == "allfiles") {
                    strings.add(
                        "allfiles"
                    )
                }
                // An id missing from the mapping yields an empty type, so the link becomes
                // "files:".
                val link = NavigationLink.create("files:$fileType")
                navigator.navigate(link, null, strings, null, HashMap())
            }
        }
    }

    /**
     * Map file ID to SDK file type string for navigation
     */
    private fun mapFileIdToType(jioFile: IFile): String {
        // Ids must match exactly; any other id returns an empty string.
        return when (jioFile.id) {
            "photosfiles_fixed" -> "photos"
            "videosfiles_fixed" -> "videos"
            "audiofiles_fixed" -> "audios"
            "othersfiles_fixed" -> "documents"
            "offlinefiles_fixed" -> "offline"
            "allfiles_fixed" -> "allfiles"
            else -> ""
        }
    }

    override fun dismissDialog() {
        // Finds only a dialog shown by showDialogFragment under the "dialog" tag; nothing happens
        // when none is present.
        val fragment = childFragmentManager.findFragmentByTag("dialog")
        fragment?.let {
            (it as DialogFragment).dismiss()
        }
    }

    override fun getTopFragment(): Fragment? {
        // pushFragment names each back stack entry with the fragment's simple class name, which is
        // also its tag, so the last entry's name finds the top fragment. For example, after
        // pushing A then B, count is 2 and entry 1 is named "B".
        val count: Int = childFragmentManager.backStackEntryCount
        if (count == 0) {
            return null
        }
        val fragmentTag: String? =
            childFragmentManager.getBackStackEntryAt(count - 1).name
        return childFragmentManager.findFragmentByTag(fragmentTag)
    }

    override fun isDialogVisible(): Boolean {
        // True whenever any fragment is registered under the "dialog" tag in the child manager.
        return (childFragmentManager.findFragmentByTag("dialog") as DialogFragment?) != null
    }

    override fun isUiVisible(): Boolean {
        return false
    }

    override fun changeToolBar(multiSelectMode: MultiSelectMode) {
        //Not in use in deeplink container fragment
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handle RESULT_CANCELED explicitly
        if (resultCode == Activity.RESULT_CANCELED) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        // Route to SDK FileActionHandler
        val ext: Boolean =
            externalActionDispatcher?.handleOnActivityResult(
                requestCode, resultCode, data, lifecycleScope, null
            ) ?: false
        if (ext) {
            // handled
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(LayoutIds3.deeplink_container_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Puts back the router saved in onViewCreated, if onViewCreated got as far as saving it.
        val dependencies = FilesContainer.uiDependencyContainer
        if (::homeScreenRouter.isInitialized) {
            dependencies?.updateAppRouter(homeScreenRouter)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Everything below, including saving homeScreenRouter, is skipped when no activity is
        // attached.
        if (activity != null) {
            val item: IFile? = requireArguments().getParcelable("folder_item")
            val isFromHomeScreen: Boolean = requireArguments().getBoolean("IS_FROM_HOME_SCREEN")
            uiDependencyContainer = FilesContainer.uiDependencyContainer
            externalActionDispatcher = FilesContainer.externalActionDispatcher
            // Throws if the shared container was never set.
            val dependencies = FilesContainer.uiDependencyContainer!!
            // Order matters: the current router must be saved before updateAppRouter replaces it,
            // so that onDestroy can restore it.
            homeScreenRouter = dependencies.appRouter
            router = dependencies.makeAppRouter(this)
            dependencies.updateAppRouter(router)
            // Navigate to target screen when coming from HomeScreen
            if (item != null && isFromHomeScreen) {
                navigateToScreen(item)
                if (activity is MainActivity) {
                    val activity: MainActivity = activity as MainActivity
                    activity.setCurrFragType(MainActivity.FragmentType.FILE)
                    activity.updateToolbarStyles()
                }
            }
        }
    }

    /**
     * Called when a permission has been granted. Forwards it to the external action dispatcher.
     *
     * @param requestCode The code for permission being requested
     */
    fun permissionGranted(requestCode: Int) {
        externalActionDispatcher?.handlePermissionGranted(requestCode, this)
    }

    override fun popFragment() {
        // Count is read before popping because popBackStack runs asynchronously. A count of 1
        // means the last pushed screen is leaving, so MainActivity resets its deep-link screen; a
        // count of 0 triggers no reset.
        val count = childFragmentManager.backStackEntryCount
        childFragmentManager.popBackStack()
        if (count == 1) {
            val activity = activity
            if (activity is MainActivity) {
                activity.resetDeeplinkScreen()
            }
        }
    }

    override fun pushFragment(fragment: Fragment) {
        // commit throws IllegalStateException once the host's state has been saved, and in that
        // case the push is dropped.
        try {
            // replace swaps the screen shown in the deep-link nav host. The simple class name
            // serves as both tag and back stack name, which getTopFragment relies on.
            childFragmentManager.beginTransaction().replace(
                ResourceIds.nav_host_fragment_deeplink, fragment,
                fragment.javaClass.simpleName
            ).addToBackStack(fragment.javaClass.simpleName).commit()
        } catch (e: IllegalStateException) {
            // A failed transaction is ignored
        }
    }

    override fun setTitle(
        title: String, isFolder: Boolean?, isTeamFolder: Boolean,
        isPrivateFolder: Boolean,
    ) {
        // The title is always forwarded to the toolbar. Back navigation and the drawer indicator
        // are set only for a non-empty title, with the indicator argument true exactly when the
        // title is "My Files".
        if (activity is MainActivity) {
            (activity as MainActivity).updateToolbarFromFragment(title)
            if (!TextUtils.isEmpty(title)) {
                (activity as MainActivity).isBackNavigationEnabled = true
                (activity as MainActivity).manageDrawerIndicator(
                    title == "My Files",
                )
            }
        }
    }

    override fun showActivity(bundle: Bundle, classObj: Class<*>) {
        val fragmentContext = activity

        if (fragmentContext != null) {
            // The bundle travels under the single extra "BUNDLE"; without an attached activity
            // nothing starts.
            val intent = Intent(fragmentContext, classObj)
            intent.putExtra("BUNDLE", bundle)
            fragmentContext.startActivity(intent)
        }
    }

    override fun showDialogFragment(fragment: DialogFragment) {
        fragment.show(childFragmentManager, "dialog")
    }

    override fun showExternalActivity(key: String, bundle: Bundle) {
        // Upload sources call takeActionForUpload and then showExternalActivity. Download, offline
        // and favourite keys go only to takeActionForDownload. Any other key goes only to
        // showExternalActivity.
        when (key) {
            "open_external_storage", "open_scanner", "open_video_camera",
            "open_camera", "gallery",
            -> {
                externalActionDispatcher?.takeActionForUpload(this, key, bundle)
                externalActionDispatcher?.showExternalActivity(requireActivity(), key, bundle)
            }

            "download", "mark_offline", "mark_favourite",
            -> {
                externalActionDispatcher?.takeActionForDownload(requireActivity(), key, bundle)
            }

            else -> {
                externalActionDispatcher?.showExternalActivity(requireActivity(), key, bundle)
            }
        }
    }

    override fun finishActivity() {
        // No operation
    }

    override fun renderFinished(className: String) {
        // No operation
    }

}
