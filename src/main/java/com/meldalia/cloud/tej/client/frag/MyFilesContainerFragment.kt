/*
 * Hosts the files tab: a child fragment manager keeps a back stack of file screens, starting with
 * FilesContainer.getMyFilesFragment, while toolbar, upload button, dialogs, margins and activity
 * results are routed between those screens and MainActivity. Child screens report through
 * renderFinished; once the main list has rendered while resumed, takeActionForDeepLinks reads the
 * shared App.deeplinkFLow, navigates and resets it to 1 in most branches. Share links are parsed
 * from App.deepLinkUri into key maps that loadShareScreens sends to a share key lookup or a web
 * view. Most UI calls check isFragmentResumed first; a push made while visible but not resumed
 * waits in pendingPush until onResume.
 */
package com.meldalia.cloud.tej.client.frag

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.subsystems.state.model.MultiSelectStatus
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.fragments.BaseContainerFragment
import com.galsavik.filesdk.fragments.ComponentFragment
import com.galsavik.filesdk.fragments.FilterFragment
import com.galsavik.filesdk.fragments.FolderFragment
import com.galsavik.filesdk.fragments.MyFileFragment
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import com.galsavik.filesdk.privatefolder.PrivateFolderFragment
import com.galsavik.filesdk.teamfolder.TeamFolderFragment
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.cacheimplementation.CountsCache
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import com.vallelia.jio.jiosdk.model.PFSession
import com.vallelia.jio.jiosdk.network.implementations.ShareHTTPManager
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import com.valrerio.ui.SpotlightDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.BackStateRetainNavigator
import unnamed.BottomMarginAware
import unnamed.FileUtil2
import unnamed.ResourceIds
import unnamed.LayoutIds3
import unnamed.Logger2
import unnamed.PageRoute
import unnamed.UploadPreparationListener
import unnamed.ResultCallback7
import unnamed.ShareService
import unnamed.StringResourceIds2
import unnamed.UploadFabController
import unnamed.ViewContract

/**
 * Child screens and helpers reach the toolbar, dialogs, bottom margins and upload button through
 * the ViewContract, BottomMarginAware and UploadFabController methods implemented here, instead of
 * talking to MainActivity themselves.
 */
class MyFilesContainerFragment : BaseContainerFragment(), ViewContract, BottomMarginAware,
    UploadFabController {
    var navigator: BackStateRetainNavigator? = null

    /**
     * Host view for the child screens; its bottom margin is rewritten by enableTabbar,
     * setBottomMargin and adjustBottomMargin, and whichever of them runs last decides the value.
     */
    private var nav_host_fragment_files: FrameLayout? = null
    /**
     * Hidden by changeToolBar while multi-select is on; its bottom margin is set by
     * adjustBottomMargin to 0, 55dp or 110dp.
     */
    private var bottom_bar: LinearLayout? = null
    private var mFloatingActionButton: FloatingActionButton? = null
    /**
     * Null makes setTitle and onHiddenChanged leave the folder part of the toolbar alone; the
     * value is replaced only by setTitle while resumed.
     */
    private var isFolder: Boolean? = false
    private var isTeamFolder: Boolean = false
    private var isPrivateFolder: Boolean = false
    /**
     * Set by renderFinished when the main file list renders, even while not resumed, so onResume
     * can start deep link handling later; it is cleared only when renderFinished runs while
     * resumed.
     */
    private var myFilesDataLoaded = false
    /**
     * Filled by takeActionForDeepLinks with the kind of fixed folder it opened, read by
     * renderFinished as kContainerID and kContainerDataID of the intermediate screen, then reset
     * to empty.
     */
    private var deeplinkMimeType: String = ""
    /**
     * Gate for the FilterFragment and FolderFragment follow-ups in renderFinished; set true when
     * the main list has rendered and set false again after a follow-up navigation is issued.
     */
    var isMyFilesRenderFinished = false
        private set
    private var permList: Array<PermissionManager.PermissionCategory>? = null
    var key: String = ""
    /**
     * Last title accepted by setTitle; an empty title makes onHiddenChanged and setTitle mark the
     * tab as MY_FILES.
     */
    var toolbarTitle: String = ""
        private set

    /**
     * Kept in a field so onDestroy can unregister the same instance that attachHookToHelper
     * registered.
     */
    var mFileHelperHook: FilesHelper.FileListHookBase? = null

    //custom bottom padding height in dp. 55dp
    private val bottom_item_height = 55
    /**
     * -1 means the host's original bottom margin has not been captured yet; adjustBottomMargin
     * stores it once and restores it whenever no bar needs room. If the host's layout params are
     * not margin params at capture time this becomes null, and later fallbacks use 0.
     */
    var currentBottomMargin: Int? = -1

    companion object {
        const val FILEOPTIONS_DOWNLOAD_PERMISSION_REQUEST_CODE = 2015
        const val FILEOPTIONS_OFFLINES_PERMISSION_REQUEST_CODE = 2020
        const val FILEOPTIONS_SETAS_PERMISSION_REQUEST_CODE = 2026
        const val FILEOPTIONS_SETRINGTONE_PERMISSION_REQUEST_CODE = 2027
        const val FILEOPTIONS_OPENFILE_PERMISSION_REQUEST_CODE = 2025

        /**
         * Multiplies dp by display density and truncates, e.g. 55dp at density 2.75 gives 151.25,
         * returned as 151. A null context, or one without resources, makes the !! throw a
         * NullPointerException.
         */
        fun toPixels(context: Context?, dp: Float): Int {
            val scale: Float = context?.resources?.displayMetrics?.density!!
            return (dp * scale).toInt()
        }
    }

    /**
     * Handed to the action dispatcher in onActivityResult; each toggle is moved onto the main
     * thread and ignored when no activity is attached, so the loading dialog is shown or dismissed
     * only against a live activity.
     */
    private val processingCallback: UploadPreparationListener = object : UploadPreparationListener {
        override fun onToggled(isUploading: Boolean) {
            lifecycleScope.launch(Dispatchers.Main) {
                val activity: Activity? = activity
                if (activity != null) {
                    if (isUploading) {
                        FileUtil2.showLoadingDialog(
                            activity,
                            FilesContainer.stringProvider
                                .getString("preparing_to_upload"), true
                        )
                    } else {
                        FileUtil2.dismissDialog()
                    }
                }
            }
        }
    }

    /**
     * Registers a file helper hook whose only active callback recomputes margins when the helper
     * asks to adjust the upload button; the upload queue and network callbacks do nothing here.
     * Called from onViewCreated and undone in onDestroy.
     */
    private fun attachHookToHelper() {
        mFileHelperHook = object : FilesHelper.FileListHookBase() {
            override fun onAdjustFABButton(currentY: Int) {
                adjustBottomMargin(isMiniPlayerVisible, isUploadBarVisible)
            }

            override fun onFetchUploadQueue(
                uploadItems: List<UploadFile>?,
                isCompleted: Boolean
            ) {
            }

            override fun networkChanged(isNetwork: Boolean) {

            }
        }
        // When SdkWrapper has no instance or no file helper, the ?. chain stops and no hook is
        // registered, so margins then change only through the other callers of adjustBottomMargin.
        SdkWrapper.getInstance()?.fileHelper?.setHook(mFileHelperHook)
    }

    /**
     * Queues one pop per entry present at the start; popBackStack is asynchronous, so the entries
     * are removed only when the fragment manager runs its pending operations.
     */
    private fun clearBackStack() {
        for (i in 0 until childFragmentManager.backStackEntryCount) {
            childFragmentManager.popBackStack()
        }
    }

    /**
     * Shows or hides MainActivity's bottom navigation and moves the host's bottom margin to match:
     * the action bar size in pixels when enabled, 0 when disabled or when the theme has no
     * actionBarSize. Does nothing outside MainActivity.
     */
    private fun enableTabbar(state: Boolean) {
        if (activity is MainActivity) {
            (activity as? MainActivity)?.enableBottomViewNavigation(state)
            var actionBarHeight = 0
            val tv = TypedValue()
            // actionBarSize is a theme dimension, so complexToDimensionPixelSize turns it into
            // pixels with the current display metrics, e.g. 56dp at density 3 gives 168px.
            if (state && activity?.theme?.resolveAttribute(android.R.attr.actionBarSize, tv, true) == true) {
                actionBarHeight =
                    TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
            }
            val params: ViewGroup.MarginLayoutParams? =
                nav_host_fragment_files?.layoutParams as? ViewGroup.MarginLayoutParams
            if (params != null) {
                params.setMargins(0, 0, 0, actionBarHeight)
                nav_host_fragment_files?.requestLayout()
            }
        }
    }

    /**
     * Runs from onCreate so the container starts without a leftover selection. When the top child
     * is a ComponentFragment its key is sent as both container id and data id with
     * multiSelectModeOff; the shared selection list is cleared in every case, including when there
     * is no top child.
     */
    private fun exitMultiSelectMode() {
        val data: HashMap<String, Any?> = HashMap()
        val fragment = getTopFragment()
        if (fragment is ComponentFragment) {
            val componentFragment = fragment as ComponentFragment
            data["kContainerID"] = componentFragment.key
            data["kContainerDataID"] = componentFragment.key
            FilesContainer.uiDependencyContainer.actionHandler
                .processAction(ActionTypes.multiSelectModeOff, null, data, componentFragment)
        }
        MultiSelectItemsList.clearAll()
    }

    /**
     * Builds the web view URL for flow 48 from the deep link query. One parameter: the new share
     * link plus the whole query, e.g. s=abc gives newShareLink&s=abc. Two parameters: the grant
     * access link plus the first parameter and accessId set to the second one's value, e.g.
     * a=1&b=2 gives grantAccessShareLink&a=1&accessId=2. Any other count, or no query, returns an
     * empty string.
     */
    private fun getUniversalLinkUrl(): String {
        var url = ""
        val uri: Uri? = App.deepLinkUri
        // dropLastWhile removes the empty piece left by a trailing "&", so a=1& counts as one
        // parameter.
        val uriData = uri?.query?.split("&".toRegex())?.dropLastWhile { it.isEmpty() }
            ?.toTypedArray()
        if (uriData != null && uriData.size == 1) {
            url = AppUrls.instance.newShareLink + "&" + uri?.query
        } else if (uriData != null && uriData.size == 2) {
            val baseUrl: String = AppUrls.instance.grantAccessShareLink
            val str1: Array<String> = uriData[1].split("=".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val order = uriData[0] + "&" + "accessId" + "=" + str1[1]
            url = baseUrl + "&" + order
        }
        return url
    }

    /**
     * Builds key-to-value pairs from the same query that getUniversalLinkUrl reads. A parameter
     * without the form key=value with a non-empty value is skipped. Text after a
     * second "=" is dropped. Two parameters with the same key collapse into one entry, which
     * changes how loadShareScreens routes the link.
     */
    private fun getUniversalLinkUrlKeys(): HashMap<String, String> {
        val linkData: HashMap<String, String> = HashMap()
        val uri: Uri? = App.deepLinkUri
        val uriData = uri?.query?.split("&".toRegex())?.dropLastWhile { it.isEmpty() }
            ?.toTypedArray()
        if (uriData != null && uriData.size == 1) {
            val str1 = uriData[0].split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (str1.size > 1) linkData[str1[0]] = str1[1]
        } else if (uriData != null && uriData.size == 2) {
            val str1 = uriData[0].split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (str1.size > 1) linkData[str1[0]] = str1[1]
            val str2 = uriData[1].split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Example: s=1&s=2 leaves the single entry s=2, which loadShareScreens sends to the
            // share key lookup instead of the web view.
            if (str2.size > 1) linkData[str2[0]] = str2[1]
        }

        return linkData;
    }

    /**
     * Opens the spotlight detail screen for one key with switching disabled. When the top child is
     * MyFileFragment the intent goes through its result launcher so the result returns to that
     * screen; otherwise the activity starts with no result. A null key or a detached fragment
     * returns before the analytics log.
     */
    private fun loadSpotlightDetails(key: String?) {
        if (key == null || activity == null) return

        JioAnalyticUtil.logScreenViewed(
            context, "User Spotlight Viewed", null
        )

        val topFragment: Fragment? = getTopFragment()
        val intent: Intent =
            Intent(activity, SpotlightDetailActivity::class.java).putExtra(
                "selected_spotlight_key",
                key
            ).putExtra("allow_spotlight_switching", false)
        if (topFragment is MyFileFragment) {
            topFragment.spotlightResultLauncher.launch(intent)
        } else {
            activity?.startActivity(intent)
        }
    }

    /**
     * For flow 44 the iFile is ignored: an activity route with the search page option is opened
     * and the flow is reset to 1 here. Otherwise Utils.getScreenName picks the route; "allfiles"
     * in any letter case adds that page option, flow 30 adds the deeplink flags, and resetting the
     * flow is left to the caller. Does nothing without a UI dependency container.
     */
    private fun navigateToScreen(iFile: IFile?) {
        val uiContainer = FilesContainer.uiDependencyContainer
        if (uiContainer != null) {
            if (App.deeplinkFLow == 44) {
                val pageOptions = ArrayList<String>()
                pageOptions.add(PageRoute.search.page)
                val route = NavigationLink.create(
                    "files:" + PageRoute.show_activity.page
                )
                uiContainer.makeNavigator().navigate(route, null, pageOptions, null, HashMap())
                App.deeplinkFLow = 1
            } else {
                val screenName = Utils.getScreenName(iFile)
                val pageOptions = ArrayList<String>()
                if (screenName.equals("allfiles", ignoreCase = true)) {
                    pageOptions.add("allfiles")
                }
                Logger2.debug("MyFilesContainer", "@$$ navigating to Filter screen $screenName")
                val data = HashMap<String, Any>()
                if (App.deeplinkFLow == 30) {
                    data["kIsDeeplinkFlow"] = true
                    data["kDeeplink"] = 30
                }
                val route = NavigationLink.create(
                    "files:" + screenName
                )
                uiContainer.makeNavigator().navigate(route, null, pageOptions, null, data)
            }
        }
    }

    /**
     * Picks the web view URL by App.deeplinkFLow: 43 uses notificationNewShareUrl, 48
     * getUniversalLinkUrl, and every other value, 45 included, notificationGrantAccessUrl. Each
     * branch hides the web view's cross button, passed as the string false. The flow is reset to 1
     * only after navigate returns; an exception is printed and leaves the flow unchanged.
     */
    private fun navigateToWebViewScreen() {
        try {
            val uiContainer = FilesContainer.uiDependencyContainer
            if (uiContainer != null) {
                Logger2.debug("MyFilesContainer", "@$$ webview Loaded")
                val data = HashMap<String, Any>()
                val webviewUrl = when (App.deeplinkFLow) {
                    43 -> {
                        data["kCanShowCrossButtonInWebview"] = (false).toString()
                        notificationNewShareUrl()
                    }

                    48 -> {
                        data["kCanShowCrossButtonInWebview"] = (false).toString()
                        getUniversalLinkUrl()
                    }

                    else -> {
                        data["kCanShowCrossButtonInWebview"] = (false).toString()
                        notificationGrantAccessUrl()
                    }
                }
                val pageOptions = ArrayList<String>()
                pageOptions.add(PageRoute.filesWebView.page)
                data["urlString"] = webviewUrl
                val route = NavigationLink.create(
                    "files:" + PageRoute.show_activity.page
                )
                uiContainer.makeNavigator().navigate(route, null, pageOptions, null, data)
                App.deeplinkFLow = 1
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Strips the fixed grant-access deep link prefix and appends what remains to the grant access
     * link, e.g. the prefix followed by a=1&b=2 gives grantAccessShareLink&a=1&b=2. A URI without
     * that exact prefix is appended whole.
     */
    private fun notificationGrantAccessUrl(): String {
        val deepLinkUrl = App.deepLinkUri.toString().replace(
            "cloud://files.example/newShareGrantAccess?", ""
        )
        return AppUrls.instance.grantAccessShareLink + "&" + deepLinkUrl
    }

    /**
     * Reads the first two "&"-separated parameters. A missing second parameter, or a parameter
     * without a non-empty value, is skipped.
     */
    private fun notificationGrantAccessUrlKeys(): HashMap<String, String> {
        val linkData: HashMap<String, String> = HashMap()
        val deepLinkUrl = App.deepLinkUri.toString().replace(
            "cloud://files.example/newShareGrantAccess?", ""
        )
        // Parameters after the second are ignored, so a=1&b=2&c=3 yields entries for a and b only.
        val uriData: Array<String> =
            deepLinkUrl.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val str1: Array<String> = uriData[0].split("=".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        if (str1.size > 1) linkData[str1[0]] = str1[1]
        if (uriData.size > 1) {
            val str2: Array<String> = uriData[1].split("=".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (str2.size > 1) linkData[str2[0]] = str2[1]
        }

        return linkData;
    }

    /**
     * Same shape as notificationGrantAccessUrl, using the new-share display prefix and the new
     * share link.
     */
    private fun notificationNewShareUrl(): String {
        val deepLinkUrl = App.deepLinkUri.toString().replace(
            "cloud://files.example/newShareDisplay?", ""
        )
        return AppUrls.instance.newShareLink + "&" + deepLinkUrl
    }

    /**
     * Splits on "=" rather than "&", so only the first key and the text up to the next "=" are
     * kept: s=abc gives {s: abc} and s=abc&t=1 gives {s: abc&t}. A query without a non-empty value
     * yields an empty map, which loadShareScreens ignores.
     */
    private fun notificationNewShareUrlKeys(): HashMap<String, String> {
        val linkData: HashMap<String, String> = HashMap()
        val deepLinkUrl = App.deepLinkUri.toString().replace(
            "cloud://files.example/newShareDisplay?", ""
        )
        val uriData: Array<String> =
            deepLinkUrl.split("=".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        if (uriData.size > 1) {
            linkData[uriData[0]] = uriData[1]
        }
        return linkData;
    }

    /**
     * Waits 100 ms on the main thread before pushing; running in lifecycleScope, the wait is
     * cancelled if the fragment is destroyed first, and pushFragment still applies its own resumed
     * check afterwards.
     */
    private fun pushFromHomeFragment(fragment: Fragment) {
        lifecycleScope.launch(Dispatchers.Main) {
            delay(100)
            pushFragment(fragment)
        }
    }

    /**
     * Needs mFloatingActionButton and the activity to be set, which is why onViewCreated calls it
     * after findViewById. Each click looks up the current top child, so the upload target follows
     * navigation.
     */
    private fun setupFabButton() {
        Util.setUpFabButton(mFloatingActionButton!!, activity!!)
        mFloatingActionButton?.setOnClickListener(
            View.OnClickListener { v: View? ->
                val top: Fragment? = getTopFragment()
                // Team and private folder screens are tested before ComponentFragment, so they
                // keep their own upload handling even if they also extend ComponentFragment. Any
                // other top, or none, makes the click do nothing.
                if (top is TeamFolderFragment) {
                    top.handleUpload()
                } else if (top is PrivateFolderFragment) {
                    top.handleUpload()
                } else if (top is ComponentFragment) {
                    val data: HashMap<String, Any?> = HashMap()
                    // MyFileFragment sends the fixed filter key myfiles, other screens their own
                    // key; in both cases the upload folder is the screen's associated item id.
                    if (top is MyFileFragment) {
                        data["kFilterKey"] = "myfiles"
                    } else {
                        data["kFilterKey"] = top.key
                    }
                    data["kUploadFolder"] = (top as ComponentFragment).associatedItemId
                    FilesContainer.uiDependencyContainer.actionHandler
                        .processAction(ActionTypes.fileUploadOptions, null, data, top)
                }
            }
        )
    }

    /**
     * Shows or hides the upload button, sets the host's bottom margin to margin truncated to an
     * int and returns the margin it replaced as a Float, e.g. 120.7 sets 120 and returns the old
     * value such as 0.0. When the host's layout params are not margin params, no margin changes
     * and null is returned.
     */
    @SuppressLint("RestrictedApi")
    override fun setBottomMargin(margin: Float, isVisible: Boolean): Float? {
        if (isVisible) {
            mFloatingActionButton?.visibility = View.VISIBLE
        } else {
            mFloatingActionButton?.visibility = View.GONE
        }
        val params: ViewGroup.MarginLayoutParams? =
            nav_host_fragment_files?.layoutParams as? ViewGroup.MarginLayoutParams
        val curMargin: Int? =
            if (params != null) params.bottomMargin else null
        params?.setMargins(params.leftMargin, params.topMargin, params.rightMargin, margin.toInt())
        nav_host_fragment_files?.layoutParams = params
        return curMargin?.toFloat()
    }

    /**
     * Pops just the top entry, synchronously, then refreshes the title of the screen now on top.
     * Unlike popFragment it does not check the resumed state; an IllegalStateException from the
     * fragment manager is swallowed.
     */
    fun dismissToRoot() {
        try {
            childFragmentManager.popBackStackImmediate()
            val top: Fragment? = getTopFragment()
            if (top is ComponentFragment) {
                top.refreshTitle()
            }
        } catch (ignored: IllegalStateException) {
        }
    }

    /**
     * refreshAdapter runs on both hide and show; the rest only on show. The fragment type is set
     * from the title, then overridden for a team or private folder top found through the app
     * router; then a pending tempFragment is pushed and cleared, fixed counts refresh for users
     * with MFA enabled, and margins are recomputed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        refreshAdapter()
        if (hidden) {
            //Do nothing if fragment is moved to hidden or invisible state
            return
        }

        if (activity is MainActivity) {
            if (TextUtils.isEmpty(toolbarTitle)) {
                (activity as? MainActivity)?.setCurrFragType(MainActivity.FragmentType.MY_FILES)
            } else {
                (activity as? MainActivity)?.setCurrFragType(MainActivity.FragmentType.FILE)
            }

            /**
             * screen names for team folder and private folder will be set here...
             * */
            val top: Fragment? = FilesContainer.uiDependencyContainer.appRouter.getTopFragment()
            if (top is TeamFolderFragment) {
                (activity as? MainActivity)?.setCurrFragType(MainActivity.FragmentType.TEAMFOLDER)
            } else if (top is PrivateFolderFragment) {
                // FLAG_SECURE makes the platform block screenshots and showing this window on
                // non-secure displays.
                activity?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
                (activity as? MainActivity)?.setCurrFragType(MainActivity.FragmentType.PF)
            }
            if (isFolder != null) (activity as? MainActivity)?.updateToolbarOnFolderNavigation(
                toolbarTitle,
                isFolder!!
            )
            // tempFragment is pushed and then set to null in the same pass, so it is handed over
            // once; pushFragment then applies its resumed and visible rules to it.
            if ((activity as? MainActivity)?.tempFragment != null) {
                (activity as? MainActivity)?.tempFragment?.let { pushFragment(it) }
                (activity as? MainActivity)?.tempFragment = null
            }

            if (context != null) {
                val selectedUser = JioUtils.fetchUserDetails(context)
                if (selectedUser != null && selectedUser.isMfaEnabled) {
                    CountsCache.refreshFixedFileCounts()
                }
            }

            adjustBottomMargin(isMiniPlayerVisible, isUploadBarVisible)
        }
    }

    /**
     * Acts only while resumed inside MainActivity. Turning multi-select on hides the bottom bar
     * and the tab bar and drops the host's tab bar margin to 0; turning it off shows the bottom
     * bar again and enables the tab bar unless isChromeBook is true.
     */
    override fun changeToolBar(multiSelectMode: MultiSelectMode) {
        Logger2.debug("changeToolBar", "multiSelectMode = $multiSelectMode")
        if (isFragmentResumed() && activity is MainActivity) {
            (activity as? MainActivity)?.modifyToolbarOnMultiSelect(multiSelectMode == MultiSelectMode.On)
            if (multiSelectMode == MultiSelectMode.On) {
                bottom_bar?.visibility = View.GONE
                enableTabbar(false)
            } else {
                enableTabbar(!JioUtils.isChromeBook(activity))
                bottom_bar?.visibility = View.VISIBLE
            }
        }
    }

    override fun finishActivity() {
    }

    /**
     * Every dialog uses the tag "dialog", which dismissDialog and isDialogVisible look up; a call
     * while not resumed shows nothing.
     */
    override fun showDialogFragment(fragment: DialogFragment) {
        if (isFragmentResumed() && childFragmentManager != null) {
            fragment.show(childFragmentManager, "dialog")
        }
    }

    override fun dismissDialog() {
        if (isFragmentResumed()) {
            val fragment: Fragment? =
                childFragmentManager.findFragmentByTag("dialog")
            val df: DialogFragment? = fragment as? DialogFragment
            Log.d("MyFileContainerFragment", "@#@  dismissDialog: $df")
            if (df != null) df.dismiss()
        }
    }

    /**
     * Reports whether a DialogFragment is attached under the shared tag, not whether it is drawn;
     * always false while not resumed.
     */
    override fun isDialogVisible(): Boolean {
        if (isFragmentResumed()) {
            val fragment: Fragment? =
                childFragmentManager.findFragmentByTag("dialog")
            val df: DialogFragment? = fragment as? DialogFragment
            Log.d("MyFileContainerFragment", "@#@  isDialogVisible: $df")
            return (df != null)
        }
        return false
    }

    override fun hideActivityAudioPlayer() {
        if (activity is MainActivity) {
            (activity as? MainActivity)?.hideActivtyAudioPlayer()
        }
    }

    override fun showActivityAudioPlayer() {
        if (activity is MainActivity) {
            (activity as? MainActivity)?.addAudioPlayer()
        }
    }

    override fun showUploadFab() {
        mFloatingActionButton?.visibility = View.VISIBLE
    }

    override fun hideUploadFab() {
        mFloatingActionButton?.visibility = View.GONE
    }

    /**
     * Skipped with no context or while multi-select is on, leaving the layout set by
     * changeToolBar. Worked case at density 2, mini player and upload bar visible, music player
     * closed: 110dp + 55dp = 165dp, computed per term as 220 + 110 = 330px on the host, and 55dp =
     * 110px on the bottom bar.
     */
    override fun adjustBottomMargin(isPlayerVisible: Boolean, visibility: Boolean) {
        if (context == null || MultiSelectItemsList.isMultiSelectModeEnabled) {
            return
        }
        val params1: ViewGroup.MarginLayoutParams? =
            nav_host_fragment_files?.layoutParams as? ViewGroup.MarginLayoutParams

        // Captures the host's untouched margin on the first call only; later calls see a value
        // other than -1 and keep it.
        if (currentBottomMargin != null && currentBottomMargin == -1) {
            currentBottomMargin = params1?.bottomMargin
        }
        // When isChromeBook is true only the bottom bar is pinned to margin 0; the host margin is
        // left as it is.
        if (JioUtils.isChromeBook(context)) {
            val bottomBparam = bottom_bar?.layoutParams.let {
                it as? ViewGroup.MarginLayoutParams
            }
            bottomBparam?.setMargins(
                bottomBparam.leftMargin,
                bottomBparam.topMargin,
                bottomBparam.rightMargin,
                0
            )
            bottom_bar?.layoutParams = bottomBparam
        } else {
            // Read from MainActivity itself rather than from the two parameters; false outside
            // MainActivity.
            val isMusicVisible: Boolean = (activity as? MainActivity)?.isAudioPlayerVisible == true

            var bottomMargin = 0

            /**
             * If the mini player is visible, add 110dp to the bottom margin.
             */
            if (isPlayerVisible) {
                // toPixels truncates each term separately: at density 1.5 a 55dp term gives 82px,
                // so three 55dp terms add up to 246px where converting 165dp at once would give
                // 247px.
                bottomMargin += toPixels(context, bottom_item_height.toFloat() * 2)
            }

            /**
             * If the upload bar is visible, add 55dp when the mini player is
             * visible too, else 110dp.
             */
            if (visibility) {
                if (isPlayerVisible) {
                    bottomMargin += toPixels(context, bottom_item_height.toFloat())
                } else {
                    bottomMargin += toPixels(context, bottom_item_height.toFloat() * 2)
                }
            }

            /**
             * If the music player is open, add 55dp when the upload bar is visible,
             * else 110dp, and set the bottom_bar margin to 110dp.
             */
            if (isMusicVisible) {
                if (visibility) {
                    bottomMargin += toPixels(context, bottom_item_height.toFloat())
                } else {
                    bottomMargin += toPixels(context, bottom_item_height.toFloat() * 2)
                }
                val bottomBarMargin = bottom_item_height * 2
                val newBottomBarMarginPixels = toPixels(context, bottomBarMargin.toFloat())
                val bottomBparam = bottom_bar?.layoutParams.let {
                    it as? ViewGroup.MarginLayoutParams
                }
                bottomBparam?.setMargins(
                    bottomBparam.leftMargin,
                    bottomBparam.topMargin,
                    bottomBparam.rightMargin,
                    newBottomBarMarginPixels
                )
                bottom_bar?.layoutParams = bottomBparam
            }
            /**
             * Without the music player the bottom_bar margin is reset to 55dp.
             */
            else {
                val newBottomBarMarginPixels = toPixels(context, bottom_item_height.toFloat())
                val bottomBparam = bottom_bar?.layoutParams.let {
                    it as? ViewGroup.MarginLayoutParams
                }
                bottomBparam?.setMargins(
                    bottomBparam.leftMargin,
                    bottomBparam.topMargin,
                    bottomBparam.rightMargin,
                    newBottomBarMarginPixels
                )
                bottom_bar?.layoutParams = bottomBparam
            }

            /**
             * Set the FrameLayout bottom margin to the default value
             * (previous bottom margin),
             * if the adjusted bottom margin is 0.
             */
            val bottomMarginToAdjust = if (bottomMargin == 0) (currentBottomMargin ?: 0) else bottomMargin

            /**
             * Update the layout's bottom margin.
             */

            params1?.setMargins(
                params1.leftMargin,
                params1.topMargin,
                params1.rightMargin,
                bottomMarginToAdjust
            )
            // Reassigning layoutParams makes the view request a new layout, which calling
            // setMargins on the existing object alone does not.
            nav_host_fragment_files?.layoutParams = params1
        }
    }

    /**
     * Moves the given items only when a private folder session key exists and the list is
     * non-null; otherwise nothing happens and nothing is shown.
     */
    fun initiateMoveToPrivateFolderUseCase(uuids: ArrayList<String>?) {
        PFSession.pfKey?.let { pfKey ->
            uuids?.let {
                FilesContainer.uiDependencyContainer.moveFilesToPrivateFolder(it, pfKey)
            }
        }
    }

    /**
     * Turns the shared text into an item model and opens the share link screen with it; the
     * analytics log uses requireContext, which throws if the fragment is detached. Null text does
     * nothing.
     */
    fun loadShareLinkScreen(shareText: String?) {
        if (shareText != null) {
            val itemModel = com.galsavik.coresdk.utils.Util.getItemModel(
                shareText
            )
            FilesContainer.uiDependencyContainer.navigateToShareLinkScreen(itemModel, true)
            JioAnalyticUtil.logScreenViewEvent(
                "Receiver share link",
                requireContext()
            )
        }
    }

    /**
     * Inside MainActivity the private folder is searched among all nested fragments by class
     * simple name, otherwise only the top child is checked. If one is found, this container's top
     * entry is popped, asynchronously, before a fresh private folder screen is requested.
     */
    fun loadPrivateFolderScreen() {
        val topFragment: Fragment? = if (activity is MainActivity) {
            (activity as? MainActivity)?.allNestedFragments(
                PrivateFolderFragment::class.java.simpleName
            )
        } else {
            getTopFragment()
        }
        if (topFragment is PrivateFolderFragment) {
            childFragmentManager.popBackStack()
        }
        FilesContainer.uiDependencyContainer
            .navigateToPrivateFolderScreen()
    }

    /**
     * Same flow as loadPrivateFolderScreen for the team folder, but only when isEnterpriseUser is
     * true; other users get a short snackbar with the something_went_wrong string.
     */
    fun loadTeamFolderScreen() {

        if (JioUtils.isEnterpriseUser(context)) {
            val topFragment: Fragment? = if (activity is MainActivity) {
                (activity as? MainActivity)?.allNestedFragments(
                    TeamFolderFragment::class.java.simpleName
                )
            } else {
                getTopFragment()
            }
            if (topFragment is TeamFolderFragment) {
                childFragmentManager.popBackStack()
            }
            FilesContainer.uiDependencyContainer
                .navigateToTeamFolderScreen()
        } else {
            Util.showCustomSnackBar(
                activity,
                FilesContainer.stringProvider.getString("something_went_wrong"), Snackbar.LENGTH_SHORT
            )
        }
    }

    /**
     * Flows 43, 48 and 45 pick a parser; any other value leaves the map empty and nothing happens.
     * A map holding only the key s triggers a share key lookup, a map of exactly two entries opens
     * the web view, and one entry under another key does nothing. App.deeplinkFLow is not reset
     * here, only in the callbacks or navigateToWebViewScreen.
     */
    fun loadShareScreens(deepLinkFlowValue: Int) {
        val context:  Context =
            context!!.applicationContext
        val shareApi: ShareService = ShareHTTPManager(context)
        var linkKeyMap: HashMap<String, String> = HashMap()
        when (deepLinkFlowValue) {
            43 ->
                linkKeyMap = notificationNewShareUrlKeys()

            48 -> {
                linkKeyMap = getUniversalLinkUrlKeys()
            }

            45 ->
                linkKeyMap = notificationGrantAccessUrlKeys()
        }
        if (linkKeyMap.size == 1 && linkKeyMap.containsKey("s")) {
            shareApi.getShareKeyInfo(
                linkKeyMap["s"]!!,
                object : ResultCallback7<PaginatedAPIResponse> {
                // Acts only while App.deeplinkFLow is not 1, so a response arriving after the link
                // was handled elsewhere changes nothing. With at least one object, no error opens
                // the intermediate screen for the first object and an error opens the share screen
                // with the error overlay; either way the flow is reset to 1.
                override fun onResult(paginatedResponse: PaginatedAPIResponse) {
                    val fileObject: List<PaginatedFileObject>? = paginatedResponse.objects
                    if (fileObject != null && fileObject.size > 0 && App.deeplinkFLow != 1) {
                        if (paginatedResponse.errorResponse == null) {
                            FilesContainer.uiDependencyContainer
                                .navigateToShareIntermediateScreen(fileObject[0])
                        } else {
                            FilesContainer.uiDependencyContainer
                                .navigateToShare()
                            FilesContainer.uiDependencyContainer.filesDependencyProvider
                                .showErrorOverlay(
                                    paginatedResponse.errorResponse?.code,
                                    "messageOverlay"
                                )
                        }
                        App.deeplinkFLow = 1
                    } else {
                        // With no objects, error code NMSCL0028 goes to the web view and returns
                        // early, leaving the reset to navigateToWebViewScreen; any other outcome
                        // resets the flow, opens the share screen and shows the error overlay only
                        // when online and an error is present.
                        if (App.deeplinkFLow != 1) {
                            // This server error code is shown in the web view
                            if (paginatedResponse.errorResponse != null) {
                                if ("NMSCL0028" == paginatedResponse.errorResponse?.code) {
                                    navigateToWebViewScreen()
                                    return
                                }
                            }
                            App.deeplinkFLow = 1
                            FilesContainer.uiDependencyContainer
                                .navigateToShare()
                            if (DataRepository.isNetworkConnected()) {
                                if (paginatedResponse.errorResponse != null)
                                    FilesContainer.uiDependencyContainer
                                        .filesDependencyProvider.showErrorOverlay(
                                            paginatedResponse.errorResponse?.code,
                                            "messageOverlay"
                                        )
                            }
                        }
                    }
                }

                // Shows the generic overlay with no error code; App.deeplinkFLow keeps its value
                // here.
                override fun onError(throwable: String?) {
                    FilesContainer.uiDependencyContainer
                        .filesDependencyProvider.showErrorOverlay(
                            null,
                            "messageOverlay"
                        )
                }
            })
        } else if (linkKeyMap.size == 2) {
            navigateToWebViewScreen()
        }
    }

    /**
     * Uses the last back stack entry's name as a fragment tag; this finds the top screen because
     * pushFragment and onViewCreated use the class simple name for both. Returns null when not
     * added or when the stack is empty.
     */
    override fun getTopFragment(): Fragment? {
        if (isAdded && childFragmentManager.backStackEntryCount != 0) {
            val tag: String? =
                childFragmentManager.getBackStackEntryAt(childFragmentManager.backStackEntryCount - 1).name
            return childFragmentManager.findFragmentByTag(tag)
        }
        return null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exitMultiSelectMode()
    }

    override val name: String
        get() = "MYFILES"

    /**
     * Ignored unless resumed (kept for onResume while shown but not resumed), and ignored when the
     * back stack is empty because there is no top to hide. Tag and back stack name are both the
     * class simple name, since getTopFragment resolves the top by that name.
     */
    override fun pushFragment(fragment: Fragment) {
        if (isFragmentResumed()) {
            if (activity is MainActivity) {
                (activity as? MainActivity)?.setCurrFragType(MainActivity.FragmentType.FILE)
            }
            Log.d("MyFileContainerFragment", "pushFragment: " + fragment.javaClass.simpleName)
            try {
                val top: Fragment? = getTopFragment()
                if (null != top) {
                    // hide rather than replace keeps the lower screen added with its view and
                    // state, so popping shows it again as it was.
                    childFragmentManager.beginTransaction()
                        .hide(top)
                        .add(
                            ResourceIds.nav_host_fragment_files,
                            fragment,
                            fragment.javaClass.simpleName
                        )
                        .addToBackStack(fragment.javaClass.simpleName).commit()
                }
            } catch (ignored: IllegalStateException) {
            }
        } else if (isVisible) pendingPush = fragment
    }

    /** A screen pushed while the tab showed under another screen (the create folder screen, closing): pushed once the tab is resumed. */
    private var pendingPush: Fragment? = null

    /**
     * The caller's bundle travels as a single extra named BUNDLE; nothing starts while not resumed
     * or detached.
     */
    override fun showActivity(bundle: Bundle, classObj: Class<*>) {
        if (isFragmentResumed() && getActivity() != null) {
            val intent: Intent = Intent(getActivity(), classObj)
            intent.putExtra("BUNDLE", bundle)
            getActivity()?.startActivity(intent)
        }
    }

    /**
     * Forwards a granted request code to the action dispatcher with this container as host; with
     * no dispatcher the call is dropped.
     */
    fun permissionGranted(requestCode: Int) {
        getActionDispatcher()?.handlePermissionGranted(requestCode, this)
    }

    /**
     * Pops synchronously so getTopFragment sees the new top at once, then refreshes that screen's
     * title; ignored while not resumed.
     */
    override fun popFragment() {
        if (isFragmentResumed()) {
            try {
                childFragmentManager.popBackStackImmediate()
                val top: Fragment? = getTopFragment()
                if (top is ComponentFragment) {
                    top.refreshTitle()
                }
            } catch (ignored: java.lang.IllegalStateException) {
            }
        }
    }

    /**
     * Stores the title and flags only while resumed in MainActivity, so calls at other times are
     * lost and onResume reapplies the last stored values. A non-empty title enables back
     * navigation; the literal title My Files turns on the drawer indicator and wins over the
     * folder flags, and team folder wins over private folder.
     */
    override fun setTitle(
        title: String,
        isFolder: Boolean?,
        isTeamFolder: Boolean,
        isPrivateFolder: Boolean
    ) {
        if (isFragmentResumed() && activity is MainActivity) {
            toolbarTitle = title
            this.isFolder = isFolder
            this.isTeamFolder = isTeamFolder
            this.isPrivateFolder = isPrivateFolder

            if (!TextUtils.isEmpty(title)) {
                (activity as? MainActivity)?.isBackNavigationEnabled = (true)
                (activity as? MainActivity)?.manageDrawerIndicator(title == "My Files")

                /**
                 * screen names for team folder and private folder will be set here...
                 * */if (title == "My Files") {
                    (activity as? MainActivity)?.setCurrFragType(MainActivity.FragmentType.MY_FILES)
                } else if (isTeamFolder) {
                    (activity as? MainActivity)?.setCurrFragType(MainActivity.FragmentType.TEAMFOLDER)
                } else if (isPrivateFolder) {
                    (activity as? MainActivity)?.setCurrFragType(MainActivity.FragmentType.PF)
                } else {
                    (activity as? MainActivity)?.setCurrFragType(MainActivity.FragmentType.FILE)
                }
            } else {
                (activity as? MainActivity)?.setCurrFragType(MainActivity.FragmentType.MY_FILES)
            }
            // The toolbar's folder state is updated only for a non-null isFolder, with the title
            // as given, even when it is empty.
            if (isFolder != null) (activity as? MainActivity)?.updateToolbarOnFolderNavigation(
                title,
                isFolder
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds3.my_files_container_fragment, container, false)
    }

    /**
     * pendingPush is cleared before the push, so the queued screen is pushed at most once from
     * here.
     */
    override fun onResume() {
        super.onResume()
        pendingPush?.let { pendingPush = null; pushFragment(it) }
        // Deep links wait for both a finished main list render and a flow value other than 1; this
        // covers renders reported while the fragment was not resumed.
        if(myFilesDataLoaded && activity != null && App.deeplinkFLow != 1 && activity is MainActivity) {
            isMyFilesRenderFinished = true
            takeActionForDeepLinks()
        }
        // While multi-select is on, the toolbar and margins are left as changeToolBar set them.
        if (!MultiSelectItemsList.isMultiSelectModeEnabled) {
            setTitle(
                toolbarTitle,
                isFolder,
                isTeamFolder,
                isPrivateFolder
            )
            adjustBottomMargin(isMiniPlayerVisible, isUploadBarVisible)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The main file list is added only when the child back stack is empty, so a view recreated
     * over a restored back stack does not get a second copy. The commit is asynchronous; the views
     * are looked up first because setupFabButton and enableTabbar use them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Display my files fragment
        if (activity != null && childFragmentManager.backStackEntryCount == 0) {
            val fragmentFilesMain: Fragment? = FilesContainer.getMyFilesFragment()
            if (fragmentFilesMain != null) {
                childFragmentManager.beginTransaction()
                    .add(
                        ResourceIds.nav_host_fragment_files,
                        fragmentFilesMain,
                        fragmentFilesMain.javaClass.simpleName
                    )
                    .addToBackStack(fragmentFilesMain.javaClass.simpleName)
                    .commit()
            }
        }
        nav_host_fragment_files = view.findViewById(ResourceIds.nav_host_fragment_files)
        mFloatingActionButton = view.findViewById(ResourceIds.btn_main_floating_add)
        mFloatingActionButton?.setContentDescription(getString(StringResourceIds2.upload_on_brateria))
        bottom_bar = view.findViewById(ResourceIds.bottom_bar)
        setupFabButton()

        attachHookToHelper()

        enableTabbar(!JioUtils.isChromeBook(activity))
    }

    /**
     * Removes the hook registered in onViewCreated so the file helper stops calling into this
     * fragment after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        SdkWrapper.getInstance()?.fileHelper?.removeHook(mFileHelperHook)
    }

    /**
     * Called to disable multi select mode
     */
    override fun disableMultiSelectMode() {
    }

    /**
     * Adds the top screen's key as screenKey to the caller's bundle before dispatching. Download,
     * offline and favourite actions get the activity; camera, gallery, storage and scanner actions
     * get this fragment; everything else goes to the dispatcher's showExternalActivity with the
     * activity, which must be attached. Ignored while not resumed.
     */
    override fun showExternalActivity(action: String, bundle: Bundle) {
        if (isFragmentResumed()) {
            val top: Fragment? = getTopFragment()
            if (top is ComponentFragment) {
                bundle.putString("screenKey", top.key)
            }

            when (action) {
                "download", "mark_offline", "mark_favourite" -> {
                    getActionDispatcher()?.takeActionForDownload(requireActivity(), action, bundle)
                }

                "open_video_camera", "open_camera", "gallery", "open_external_storage", "open_scanner" -> {
                    getActionDispatcher()?.takeActionForUpload(this, action, bundle)
                }

                else -> {
                    getActionDispatcher()?.showExternalActivity(activity!!, action, bundle)
                }
            }
        }
    }

    /**
     * Cancelled results always go straight to super. Other results go to the dispatcher first,
     * with lifecycleScope and processingCallback for the loading dialog; super runs only when
     * there is no dispatcher or it does not return true.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_CANCELED) {
            if (getActionDispatcher()?.handleOnActivityResult(
                    requestCode, resultCode, data, lifecycleScope, processingCallback
                ) != true
            ) {
                super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Each App.deeplinkFLow value opens one destination. Values 3, 13, 15, 14, 16, 21, 47 and 49
     * open a fixed folder and record its kind in deeplinkMimeType; 30 opens all files with no
     * kind; 50, 40, 55, 56, 60 and 61 act and reset at once; 44 is reset inside navigateToScreen;
     * 43, 45 and 48 are reset by the share paths; values with no branch, 1 included, do nothing.
     */
    fun takeActionForDeepLinks() {
        if (App.deeplinkFLow == 3) {
            val allFilesFixedFolder = FileUtil.getFixedAllFilesFolder(activity)
            navigateToScreen(FileUtil.convertJioFileToIFile(allFilesFixedFolder))
            App.deeplinkFLow = 1
            deeplinkMimeType = "allfiles"
        } else if (App.deeplinkFLow == 13) {
            val imagesFixedFolder = FileUtil.getFixedPhotosFolder(
                activity
            )
            navigateToScreen(FileUtil.convertJioFileToIFile(imagesFixedFolder))
            App.deeplinkFLow = 1
            deeplinkMimeType = "photos"
        } else if (App.deeplinkFLow == 15) {
            val audioFixedFolder = FileUtil.getFixedAudioFolder(
                activity
            )
            navigateToScreen(FileUtil.convertJioFileToIFile(audioFixedFolder))
            App.deeplinkFLow = 1
            deeplinkMimeType = "audios"
        } else if (App.deeplinkFLow == 14) {
            val videoFixedFolder = FileUtil.getFixedVideoFolder(
                activity
            )
            navigateToScreen(FileUtil.convertJioFileToIFile(videoFixedFolder))
            App.deeplinkFLow = 1
            deeplinkMimeType = "videos"
        } else if (App.deeplinkFLow == 16) {
            val docsFixedFolder = FileUtil.getFixedOtherFolder(
                activity
            )
            navigateToScreen(FileUtil.convertJioFileToIFile(docsFixedFolder))
            App.deeplinkFLow = 1
            deeplinkMimeType = "documents"
        } else if (App.deeplinkFLow == 21) {
            val offlineFixedFolder = FileUtil.getFixedOfflineFolder(
                activity
            )
            navigateToScreen(FileUtil.convertJioFileToIFile(offlineFixedFolder))
            App.deeplinkFLow = 1
            deeplinkMimeType = "offline"
        } else if (44 == App.deeplinkFLow) {
            navigateToScreen(null)
        } else if (47 == App.deeplinkFLow) {
            val favorite = FileUtil.getFixedFavouriteFolder(
                activity
            )
            navigateToScreen(FileUtil.convertJioFileToIFile(favorite))
            App.deeplinkFLow = 1
            deeplinkMimeType = "favourite"
        } else if (49 == App.deeplinkFLow) {
            val favorite = FileUtil.getFixedMyScansFolder(
                activity
            )
            navigateToScreen(FileUtil.convertJioFileToIFile(favorite))
            App.deeplinkFLow = 1
            deeplinkMimeType = "myscans"
        } else if (30 == App.deeplinkFLow) {
            val allFilesFixedFolder = FileUtil.getFixedAllFilesFolder(activity)
            navigateToScreen(FileUtil.convertJioFileToIFile(allFilesFixedFolder))
            App.deeplinkFLow = 1
        } else if (43 == App.deeplinkFLow
            || 45 == App.deeplinkFLow
            || 48 == App.deeplinkFLow
        ) loadShareScreens(App.deeplinkFLow)
        else if (50 == App.deeplinkFLow) {
            FilesContainer.uiDependencyContainer.navigateToShare()
            App.deeplinkFLow = 1
        } else if (40 == App.deeplinkFLow) {
            showExternalActivity("open_scanner", Bundle())
            App.deeplinkFLow = 1
        } else if (55 == App.deeplinkFLow) {
            loadShareLinkScreen(App.deepLinkUri?.getQueryParameter("u"))
            App.deeplinkFLow = 1
        } else if (56 == App.deeplinkFLow) {
            loadSpotlightDetails(App.deepLinkUri?.getQueryParameter("objectKey"))
            App.deeplinkFLow = 1
        } else if (60 == App.deeplinkFLow) {
            loadPrivateFolderScreen()
            App.deeplinkFLow = 1
        } else
            if (61 == App.deeplinkFLow) {
                loadTeamFolderScreen()
                App.deeplinkFLow = 1
            }
    }

    /**
     * Child screens report their class name here after rendering, compared with Class.name
     * ignoring case. A main list render is remembered in myFilesDataLoaded even when not resumed
     * so onResume can pick it up; every other report is dropped while not resumed.
     */
    override fun renderFinished(className: String) {
        if (className.equals(MyFileFragment::class.java.name, ignoreCase = true)) {
            myFilesDataLoaded = true
        }
        if (!isFragmentResumed()) {
            Logger2.debug("MyFilesContainer", "@$$ MyFiles isFragmentResumed false")
            return
        }
        if (className.equals(MyFileFragment::class.java.name, ignoreCase = true)) {
            Logger2.debug("MyFilesContainer", "@$$ MyFiles Loaded")
            myFilesDataLoaded = false
            isMyFilesRenderFinished = true
            // A pending tempFragment takes priority over deep links: it is pushed after a short
            // delay and cleared, and takeActionForDeepLinks is not called in that case.
            if (activity is MainActivity) {
                if ((activity as? MainActivity)?.tempFragment != null) {
                    (activity as? MainActivity)?.tempFragment?.let {
                        pushFromHomeFragment(it)
                    }
                    (activity as? MainActivity)?.tempFragment = null
                } else {
                    takeActionForDeepLinks()
                }
            }
        } else if (className.equals(FilterFragment::class.java.name, ignoreCase = true)) {
            Logger2.debug("MyFilesContainer", "@$$ Filters Loaded " + isMyFilesRenderFinished)
            // The intermediate screen opens once per main list render: after navigating, the file
            // id argument is cleared and isMyFilesRenderFinished is reset, so a later filter
            // render does not open it again; an empty or missing id leaves both as they are.
            if (isMyFilesRenderFinished && activity != null) {
                val intermediateFileId: String? =
                    ((arguments?.getString("JIOSYSTEM_FILE_ID")))
                Logger2.debug("MyFilesContainer", "@$$ Loading Intermediate $intermediateFileId")
                // Deal with intermediateFileId here and navigate to new fragment
                if (!TextUtils.isEmpty(intermediateFileId)) {
                    val pageOptions = ArrayList<String>()
                    pageOptions.add(PageRoute.intermediateScreen.page)
                    arguments?.putString("JIOSYSTEM_FILE_ID", null)
                    val route = NavigationLink.create(
                        "files:" + PageRoute.show_activity.page
                    )
                    val data = HashMap<String, Any>()
                    data["kComponentID"] = "fromhomescreen"
                    data["kContainerDataID"] = deeplinkMimeType
                    data["kContainerID"] = deeplinkMimeType
                    intermediateFileId?.let { data["kItemID"] = it }
                    data["kIsDeeplinkFlow"] = true
                    data["kCurrentIndex"] = 0
                    data["kMultiSelectStatus"] = MultiSelectStatus.unSelected.toString()

                    FilesContainer.uiDependencyContainer.makeNavigator()
                        .navigate(
                            route,
                            null,
                            pageOptions,
                            null,
                            data
                        )
                    deeplinkMimeType = ""
                    isMyFilesRenderFinished =
                        false
                }
            }
        } else if (className.equals(FolderFragment::class.java.name, ignoreCase = true)) {
            // Opens the new folder screen only while the flow is still 30, then resets the flow
            // and the render flag so a later folder render does not open it again.
            if (App.deeplinkFLow == 30) {
                Logger2.debug("MyFilesContainer", "@$$ Folder Loaded")
                val pageOptions = ArrayList<String>()
                pageOptions.add(PageRoute.createNewFolder.page)
                val route = NavigationLink.create(
                    "files:" + PageRoute.show_activity.page
                )
                FilesContainer.uiDependencyContainer.makeNavigator().navigate(
                    route, null, pageOptions, null, HashMap()
                )
                App.deeplinkFLow = 1
                isMyFilesRenderFinished = false
            }
        }
    }
}
