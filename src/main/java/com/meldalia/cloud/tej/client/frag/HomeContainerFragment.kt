/*
 * Hosts the Home tab as a container fragment that routes the files SDK's navigation, dialog and
 * external-activity requests through its child fragment manager, MainActivity or an
 * ExternalDispatcher, most of them only while the fragment is resumed. onViewCreated binds the
 * view references, attaches a file-list hook and decides which storage or subscription banner to
 * show. A flow of storage usage collected from onCreate keeps re-evaluating that banner for as
 * long as the fragment lives. Binding to BoardOperationsService happens at most once per
 * activity-scoped ToggleState flag and leads to a background fetch of suggested boards. Service
 * connections gathered in a synchronized list are unbound in onDestroy.
 */
package com.meldalia.cloud.tej.client.frag

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.fragments.BaseContainerFragment
import com.galsavik.filesdk.fragments.ComponentFragment
import com.vallelia.jio.jioboardsdk.expose.BoardOperationsService
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.service.JioController
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.activity.NewStorageActivity
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import com.privilix.StringProvider

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

import jio.cloud.drive.log.JioLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

import unnamed.ColorResourceIds
import unnamed.DrawableIds2
import unnamed.ExternalDispatcher
import unnamed.FileUtil2
import unnamed.HomeScreenEvents
import unnamed.ResourceIds
import unnamed.LayoutIds3
import unnamed.LogUtils
import org.koin.core.qualifier.named
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.StringResourceIds2
import unnamed.ServiceLocator
import unnamed.UploadPreparationListener
import unnamed.ToggleState
import unnamed.AnalyticsEvents

class HomeContainerFragment : BaseContainerFragment() {
    /**
     * Set either from the static BoardOperationsService.boardOperationService or from the binder
     * in operationServiceConnection; callSuggestedFeedAPI does nothing while this is null.
     */
    private var mBoardOperationService: BoardOperationsService? = null
    /**
     * These view fields stay null until onViewCreated, and every access uses ?., so banner and FAB
     * calls made before the view exists change nothing.
     */
    private var bottom_bar: LinearLayout? = null
    private var pramotionalStorageContainer: RelativeLayout? = null
    var closeBannerButton: ImageView? = null
    var closeBannerButtonParent: RelativeLayout? = null
    var dialogRenewButton: TextView? = null
    var subExpDateText: TextView? = null
    private var mFloatingActionButton: FloatingActionButton? = null
    private var bannerIcon: ImageView? = null
    /**
     * A new hook object is stored here on each attachHookToHelper call; onPause and onDestroy pass
     * this field to removeHook, so it must hold the instance that was last handed to setHook.
     */
    var mFileHelperHook: FilesHelper.FileListHookBase? = null
    /**
     * Activity-scoped ViewModel, so the "suggested boards already requested" flag outlives this
     * fragment while the same activity lives.
     */
    var homeModel: ToggleState? = null

    var homeScreenUIExternalEventsHandler: Lazy<out HomeScreenEvents> =
        ServiceLocator.inject(HomeScreenEvents::class.java)

    /**
     * Synchronized because connections are added from service callbacks; the same connection can
     * be added on every onServiceConnected, which is why onDestroy removes duplicates and nulls
     * before unbinding.
     */
    private val connectionColl: MutableList<ServiceConnection?> =
        Collections.synchronizedList(ArrayList<ServiceConnection?>())
    private val stringRepository: Lazy<StringRepository> =
        ServiceLocator.inject(
            StringRepository::class.java,
        )
    /**
     * Reads stringRepository.value in the property initializer, so the repository is resolved as
     * soon as the fragment is constructed, not on first use.
     */
    private val stringProvider: StringProvider =
        stringRepository.value.createStringProvider(SdkModule.AUTH_MODULE)

    override val name: String
        get() = "HOME"

    /**
     * Called from both onViewCreated and onResume; the onResume call pairs with the removeHook in
     * onPause.
     */
    private fun attachHookToHelper() {
        mFileHelperHook = object : FilesHelper.FileListHookBase() {
            // The value is applied directly as the bottom bar's vertical translation; the activity
            // check skips the update once the fragment is detached.
            override fun onAdjustFABButton(i: Int) {
                if (activity != null) {
                    bottom_bar?.translationY = i.toFloat()
                }
            }

            override fun networkChanged(connected: Boolean) {}

            override fun onFetchUploadQueue(uploadFiles: List<UploadFile>?, update: Boolean) {}
        }
        val sdkInstance = SdkWrapper.getInstance()
        sdkInstance?.fileHelper?.setHook(mFileHelperHook)
    }

    /**
     * Returns true when no model exists, which makes onCreate skip the service binding; otherwise
     * returns the model's isEnabled.
     */
    fun isSuggestedBoardCalled(): Boolean? {
        return if (homeModel != null) homeModel?.isEnabled else true
    }

    fun setIsSuggestedBoardCalled(isSuggestedBoardCalled: Boolean) {
        // Does nothing when homeModel is null.
        homeModel?.enabled = isSuggestedBoardCalled
    }

    /**
     * The named qualifier selects the "RepoService" binding of JioController rather than any other
     * registered one.
     */
    private val jioController: Lazy<JioController> =
        ServiceLocator.inject(
            JioController::class.java,
            named("RepoService")
        )

    /**
     * Returns early when the stored SHOW_EXPIRED_BANNER flag is true, so a storage update cannot
     * overwrite the expired-plan banner. The percentage is computed with Long integer division
     * before conversion: 850 used of 1000 gives 85000 / 1000 = 85, and 999 of 1000 gives 99.
     */
    fun handlePaidPlanBannerForStorage(usedSpace: Long, allocatedSpace: Long) {

        val loginPrefManager = LoginPrefManager.getInstance(requireContext())
        if (loginPrefManager != null && loginPrefManager.getBoolean("SHOW_EXPIRED_BANNER", false) == true)
            return

        val userInfo = JioDriveAPI.getUserInformation(App.getAppContext())
        var usedSpaceInPercentage = 0.0
        var screenParam: String
        var action: String
        var analyticEvent: String = ""
        analyticEvent = ""
        screenParam = ""
        action = ""

        // Only positive usage is divided; 0 or negative usage keeps 0.0, which falls into the else
        // branch and hides the banner.
        if (usedSpace > 0)
            usedSpaceInPercentage =
                ((usedSpace * 100) / allocatedSpace).toDouble()

        // Truncated to Int: values 80 to 99 show a closable banner, 100 and above show the same
        // banner with its close control GONE, and anything below 80 hides the container.
        when (usedSpaceInPercentage.toInt()) {

            in 80..99 -> {
                analyticEvent = AnalyticsEvents.QUOTA_EIGHTY_PERCENT_FULL
                closeBannerButtonParent?.visibility = View.VISIBLE
                subExpDateText?.text = stringProvider.getString("storage_full_80")
                context?.let {
                    pramotionalStorageContainer?.setBackgroundColor(
                        ContextCompat.getColor(
                            it,
                            ColorResourceIds.paid_plan_80
                        )
                    )
                }
                pramotionalStorageContainer?.visibility = View.VISIBLE
            }
            in 100..Int.MAX_VALUE -> {
                analyticEvent = AnalyticsEvents.QUOTA_HUNDRED_PERCENT_FULL
                closeBannerButtonParent?.visibility = View.GONE
                subExpDateText?.text = stringProvider.getString("storage_full_pp")
                context?.let {
                    pramotionalStorageContainer?.setBackgroundColor(
                        ContextCompat.getColor(
                            it,
                            ColorResourceIds.paid_plan_100
                        )
                    )
                }
                pramotionalStorageContainer?.visibility = View.VISIBLE
            }
            else -> {
                pramotionalStorageContainer?.visibility = View.GONE
            }
        }

        // Both icons are set whichever branch ran, even when the container was just hidden.
        context?.let { bannerIcon?.setImageDrawable(ContextCompat.getDrawable(it, DrawableIds2.ic_paid_plan_storage)) }
        context?.let {
            closeBannerButton?.setImageDrawable(
                ContextCompat.getDrawable(
                    it,
                    DrawableIds2.ic_paid_plan_cross
                )
            )
        }

        // serviceName "Y" labels the button upgrade and opens NewStorageActivity on the
        // buy_storage screen; any other value, null included, labels it manage and opens the
        // Storage screen.
        if (userInfo?.serviceName == "Y") {
            dialogRenewButton?.text = stringProvider.getString("upgrade")
            action = "Upgrade"
            screenParam = "buy_storage"
        } else {
            dialogRenewButton?.text = stringProvider.getString("manage")
            action = "Manage"
            screenParam = "Storage"
        }

        // These listeners capture analyticEvent and action as they are now, and each call replaces
        // the previous listeners; in the hidden case analyticEvent stays an empty string.
        dialogRenewButton?.setOnClickListener {
            val intent = Intent(requireContext(), NewStorageActivity::class.java)
            intent.putExtra("screen_name", screenParam)
            startActivity(intent)
            JioAnalyticUtil.logManageStorageClickEvent(
                requireContext(),
                "User_Storage_Manage"
            )
            sendAnalyticEventForStorageBanner(analyticEvent, action)
        }

        closeBannerButtonParent?.setOnClickListener {
            sendAnalyticEventForStorageBanner(analyticEvent, action)
            hideSubscriptionEndDialog()
        }
    }

    /**
     * Applies the shared FAB styling first, then makes a tap open the upload options through
     * showUploadPanel.
     */
    private fun setupFabButton() {
        Util.setUpFabButton(mFloatingActionButton, activity)
        mFloatingActionButton?.setOnClickListener {
            showUploadPanel()
        }
    }

    /**
     * Shows the banner in its 100-percent colour with a renew button that always opens
     * buy_storage. date must be a numeric string because it goes through toLong before formatting.
     * resources needs the fragment to be attached.
     */
    fun showSubscriptionEndDialog(date: String) {
        homeScreenUIExternalEventsHandler.value.setBannerVisible(true)
        pramotionalStorageContainer?.visibility = View.VISIBLE
        pramotionalStorageContainer?.setBackgroundColor(resources.getColor(ColorResourceIds.paid_plan_100))
        context?.let { bannerIcon?.setImageDrawable(ContextCompat.getDrawable(it, DrawableIds2.ic_paid_plan_renew)) }
        dialogRenewButton?.text = stringProvider.getString("renew_now")
        dialogRenewButton?.setOnClickListener {
            val intent = Intent(requireContext(), NewStorageActivity::class.java)
            intent.putExtra("screen_name", "buy_storage")
            startActivity(intent)
            JioAnalyticUtil.logManageStorageClickEvent(
                requireContext(),
                "User_Storage_Manage"
            )
            sendAnalyticEventForStorageBanner(
                AnalyticsEvents.PLAN_EXPIRED,
                "Renew"
            )
        }
        context?.let { closeBannerButton?.setImageDrawable(ContextCompat.getDrawable(it, DrawableIds2.ic_paid_plan_cross)) }
        closeBannerButtonParent?.setOnClickListener {
            hideSubscriptionEndDialog()
            sendAnalyticEventForStorageBanner(
                AnalyticsEvents.PLAN_EXPIRED,
                "Close"
            )
        }
        // The sub_expired template receives exactly one argument, the formatted end date.
        subExpDateText?.text =
            java.lang.String.format(
                stringProvider.getString("sub_expired"),
                Util.getDateForSubscriptionEnd(date.toLong())
            )
    }

    /**
     * Asks the files SDK's action handler for upload options scoped to the Home filter and tab,
     * with an empty string as the upload folder.
     */
    private fun showUploadPanel() {
        val params = HashMap<String, Any>()
        params["kFilterKey"] = "Home"
        params["kTab"] = "Home"
        params["kUploadFolder"] = ""
        FilesContainer.uiDependencyContainer.actionHandler
            .processAction(
                ActionTypes.fileUploadOptions, null, params, null
            )
    }


    /**
     * Each call starts a new plain thread for the fetch; nothing runs until a service instance has
     * been obtained.
     */
    fun callSuggestedFeedAPI() {
        if (mBoardOperationService != null) {
            JioLog.d("Refreshtokendebug", "callSuggestedFeedAPI")
            val run = Runnable {
                mBoardOperationService?.fetchSuggestedBoardList()
            }
            val t1 = Thread(run)
            t1.start()
        }
    }

    /**
     * serviceName null or "D" leads to the storage banner. Otherwise, when SHOW_EXPIRED_BANNER is
     * set and zipCode is "PE", the expired banner is shown using an end date read from planName.
     * When the flag is set but zipCode differs, no banner is shown. When the flag is not set, the
     * storage banner is used. The storage path passes balance and expiryTime as used and allocated
     * space.
     */
    fun checkSubScriptionExpired() {

        val userInfo = JioDriveAPI.getUserInformation(requireContext()) ?: return
        if (userInfo.serviceName == null || userInfo.serviceName == "D") {
            handlePaidPlanBannerForStorage(userInfo.balance, userInfo.expiryTime)
        } else {
            val loginPrefManager = LoginPrefManager.getInstance(requireContext())
            if (loginPrefManager != null && loginPrefManager.getBoolean("SHOW_EXPIRED_BANNER", false) == true) {
                if (userInfo.zipCode == "PE") {
                    var subExpiryDate: String = ""
                    // planName must parse as a JSON object holding both planStatus and endDate. A
                    // missing key or malformed JSON yields an empty string.
                    subExpiryDate = try {
                        val jsonObject = JSONObject(userInfo.planName)
                        if (jsonObject.has("planStatus") && jsonObject.has("endDate")) {
                            jsonObject.optString("endDate")
                        } else {
                            ""
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        ""
                    }

                    // An empty end date leaves the banner untouched.
                    if (subExpiryDate != "")
                        showSubscriptionEndDialog(subExpiryDate)
                }
            } else {
                handlePaidPlanBannerForStorage(userInfo.balance, userInfo.expiryTime)
            }
        }
    }

    /**
     * Only acts while resumed; the "dialog" tag matches the one used by showDialogFragment.
     */
    override fun dismissDialog() {
        if (isFragmentResumed()) {
            val dialogFragment =
                childFragmentManager.findFragmentByTag("dialog") as DialogFragment?
            Log.d("BoardsContainerFragment", "@#@  dismissDialog: $dialogFragment")
            dialogFragment?.dismiss()
        }
    }

    /**
     * Any exception from the router is swallowed, so a failed dismiss leaves the stack unchanged.
     */
    fun dismissToRoot() {
        try {
            LogUtils.debug("HomeContainerFragment", "popFragment: ")
            router.dismissToRoot()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Reuses the static service instance and fetches immediately when one exists. Otherwise it
     * binds with BIND_AUTO_CREATE and the fetch happens in operationServiceConnection. With no
     * activity, nothing happens.
     */
    fun fireServiceBinding() {
        val boardOperationsService = BoardOperationsService.boardOperationService
        if (boardOperationsService == null) {
            if (activity != null) {
                val intent = Intent(activity, BoardOperationsService::class.java)
                requireContext().bindService(intent, operationServiceConnection, Context.BIND_AUTO_CREATE)
            }
        } else {
            mBoardOperationService = boardOperationsService
            callSuggestedFeedAPI()
        }
    }

    /**
     * Relies on each back-stack entry's name matching its fragment's tag; returns null when the
     * child back stack is empty.
     */
    override fun getTopFragment(): Fragment? {
        if (childFragmentManager.backStackEntryCount == 0) {
            return null
        }
        val fragName = childFragmentManager.getBackStackEntryAt(
            childFragmentManager.backStackEntryCount - 1
        ).name

        return childFragmentManager.findFragmentByTag(fragName)
    }

    override fun finishActivity() {}
    override fun hideActivityAudioPlayer() {
        if (activity is MainActivity) {
            (activity as MainActivity?)?.hideActivtyAudioPlayer()
        }
    }

    /**
     * Tells the external events handler the banner is gone before hiding the container, mirroring
     * showSubscriptionEndDialog.
     */
    fun hideSubscriptionEndDialog() {

        homeScreenUIExternalEventsHandler.value.setBannerVisible(false)
        pramotionalStorageContainer?.visibility = View.GONE
    }

    /**
     * Reports true only while resumed and a child fragment tagged "dialog" exists; a dialog in a
     * paused fragment counts as not visible.
     */
    override fun isDialogVisible(): Boolean {
        var dialog = false
        if (isFragmentResumed()) {
            val dialogFragment =
                childFragmentManager.findFragmentByTag("dialog") as DialogFragment?
            Log.d("BoardsContainerFragment", "@#@  isDialogVisible: $dialogFragment")
            if (dialogFragment != null) {
                dialog = true
            }
        }

        return dialog

    }

    /**
     * Non-cancelled results go to the dispatcher first, which gets lifecycleScope and
     * processingCallback so it can show the upload-preparation dialog. Only results it does not
     * claim reach super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_CANCELED) {
            val fileActionHandler: ExternalDispatcher? = getActionDispatcher()
            if (fileActionHandler?.handleOnActivityResult(
                    requestCode,
                    resultCode,
                    data,
                    lifecycleScope,
                    processingCallback
                ) == true
            ) {
                return
            } else {
                // Else check if super handles it.
                super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            // Super will handle cancelled requests.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * homeModel must be fetched before isSuggestedBoardCalled, since a null model reads as true
     * and would skip the binding. The storage flow is collected in lifecycleScope, so every
     * emission re-runs handlePaidPlanBannerForStorage until the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeModel = ViewModelProviders.of(
            requireActivity()
        )[ToggleState::class.java]

        if (isSuggestedBoardCalled() == false) {
                fireServiceBinding()
                setIsSuggestedBoardCalled(true)
        }

        lifecycleScope.launch {
            jioController.value
                .getUserInfoManager()
                .getSubscriberForUserStorage().collect {
                    handlePaidPlanBannerForStorage(it.totalUsedSpace,it.totalAllocatedSpace)
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(LayoutIds3.home_container_fragment, container, false)
    }

    /**
     * Unbinds each distinct non-null connection once under the list's lock, then clears the list
     * so a repeated call unbinds nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        synchronized(connectionColl) {
            connectionColl.filterNotNull().distinct().forEach { context?.unbindService(it) }
            connectionColl.clear()
        }
        val sdkInstance = SdkWrapper.getInstance()
        sdkInstance?.fileHelper?.removeHook(mFileHelperHook)
    }

    /**
     * Forwards the hidden state two levels down, to the first child of the first child fragment;
     * both fragment lists must be non-empty while resumed or the index access throws.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        refreshAdapter()
        if (isFragmentResumed()) {
            Log.e("ROHIT", "HomeCONTAINER")
            (childFragmentManager.fragments[0] as Fragment).childFragmentManager
                .fragments[0].onHiddenChanged(hidden)
        }
    }

    /**
     * Removing the hook on pause and re-adding it in onResume keeps FAB adjustments flowing only
     * to the visible fragment.
     */
    override fun onPause() {
        super.onPause()
        val sdkInstance = SdkWrapper.getInstance()
        sdkInstance?.fileHelper?.removeHook(mFileHelperHook)
    }

    override fun onResume() {
        super.onResume()
        attachHookToHelper()
        Log.e("ROHIT", "on resume HomeContainer$isVisible$isResumed")
    }

    /**
     * Views must be bound before checkSubScriptionExpired, because the banner logic writes into
     * them; with unbound views those writes are silently dropped.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottom_bar = view.findViewById(ResourceIds.bottom_bar)
        pramotionalStorageContainer = view.findViewById(ResourceIds.pramotional_storage_container)
        bannerIcon = view.findViewById(ResourceIds.ic_pp)
        mFloatingActionButton = view.findViewById(ResourceIds.floating_btn_feed_frag)
        mFloatingActionButton?.contentDescription = getString(StringResourceIds2.upload_on_brateria)
        dialogRenewButton = view.findViewById<View>(ResourceIds.dialog_renew) as TextView
        closeBannerButton = view.findViewById(ResourceIds.ic_close_sub_renew_dlg)
        closeBannerButtonParent = view.findViewById(ResourceIds.ic_close_sub_renew_dlg_parent)
        subExpDateText = view.findViewById<View>(ResourceIds.txt_sub_expdate) as TextView
        attachHookToHelper()
        setupFabButton()
        checkSubScriptionExpired()
        FilesContainer.setHomeFragment()
    }

    fun permissionGranted(permissionType: Int) {
        val fileActionHandler: ExternalDispatcher? = getActionDispatcher()
        fileActionHandler?.handlePermissionGranted(permissionType, this)
    }

    /**
     * Pops the child back stack, then refreshes the new top's title when it is a
     * ComponentFragment; exceptions are swallowed.
     */
    override fun popFragment() {
        if (isFragmentResumed()) {
            try {
                LogUtils.debug("HomeContainerFragment", "popFragment: ")
                childFragmentManager.popBackStack()
                val pageFragment: Fragment? = getTopFragment()
                if (pageFragment is ComponentFragment) {
                    pageFragment.refreshTitle()
                }
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Does not add the fragment to the child manager; it hands the fragment to MainActivity and
     * asks it to load the files view. Pushes made while not resumed are dropped.
     */
    override fun pushFragment(fragment: Fragment) {
        if (isFragmentResumed()) {
            if (activity is MainActivity) {
                (activity as MainActivity?)?.setTempFragment(fragment)
                (activity as MainActivity?)?.loadFilesView(false, false)
            }
            LogUtils.debug("HomeContainerFragment", "pushFragment: " + fragment.javaClass.simpleName)
        }
    }

    /**
     * Accepts null and repeated entries; onDestroy filters both out.
     */
    fun registerServiceConnection(connection: ServiceConnection?) {
        connectionColl.add(connection)
    }

    fun sendAnalyticEventForStorageBanner(event: String, action: String) {
        JioAnalyticUtil.storageBannerClickEvent(requireContext(), event, "Mobile", action)
    }

    override fun setTitle(
        title: String,
        isFolder: Boolean?,
        isTeamFolder: Boolean,
        isPrivateFolder: Boolean,
    ) {
    }

    override fun showActivity(bundle: Bundle, mClass: Class<*>) {
        if (isFragmentResumed()) {
            val intent = Intent(activity, mClass)
            intent.putExtra("BUNDLE", bundle)
            startActivity(intent)
        }
    }

    override fun showActivityAudioPlayer() {
        if (activity is MainActivity) {
            (activity as MainActivity?)?.addAudioPlayer()
        }
    }

    /**
     * The fixed "dialog" tag is what dismissDialog and isDialogVisible look up, so only the latest
     * dialog shown this way is reachable.
     */
    override fun showDialogFragment(fragment: DialogFragment) {
        if (isFragmentResumed() && childFragmentManager != null) {
            fragment.show(childFragmentManager, "dialog")
        }
    }

    /**
     * Capture and picker names go to the upload handler with this fragment. Offline, favourite and
     * download go to the download handler with the activity. Any other name is passed through to
     * the dispatcher's generic handler.
     */
    override fun showExternalActivity(activityName: String, bundle: Bundle) {
        if (isFragmentResumed()) {
            when (activityName) {
                "open_scanner", "open_camera", "open_video_camera", "gallery", "open_external_storage" -> {
                    val fileActionHandler: ExternalDispatcher? = getActionDispatcher()
                    fileActionHandler?.takeActionForUpload(this, activityName, bundle)
                }
                "mark_offline", "mark_favourite", "download" -> {
                    val fileActionHandler: ExternalDispatcher? = getActionDispatcher()
                    fileActionHandler?.takeActionForDownload(requireActivity(), activityName, bundle)
                }
                else -> {
                    val fileActionHandler: ExternalDispatcher? = getActionDispatcher()
                    fileActionHandler?.showExternalActivity(requireActivity(), activityName, bundle)
                }
            }
        }
    }

    /**
     * Waits 100 ms on the main thread after the base switch, then loads the files view only if
     * still resumed inside MainActivity.
     */
    override fun switchToMyFile() {
        super.switchToMyFile()
        lifecycleScope.launch(Dispatchers.Main) {
            delay(100)
            if (isFragmentResumed() && activity is MainActivity) {
                (activity as MainActivity?)?.loadFilesView(false, false)
            }
        }
    }

    override fun disableMultiSelectMode() {}
    override fun changeToolBar(multiSelectMode: MultiSelectMode) {}
    override fun renderFinished(className: String) {}
    override fun adjustBottomMargin(isWithCheckbox: Boolean, deleteOnly: Boolean) {}
    /**
     * Only the values 50 and 61 trigger navigation, to share or team folder, and each resets
     * App.deeplinkFLow to 1 so the link is handled once; other values are left as they are.
     */
    fun takeActionForDeepLinks() {
        val deeplinkFLow = App.deeplinkFLow
        if (deeplinkFLow == 50) {
            FilesContainer.uiDependencyContainer.navigateToShare()
            App.deeplinkFLow = 1
        } else if (deeplinkFLow == 61) {
            FilesContainer.uiDependencyContainer.navigateToTeamFolderScreen()
            App.deeplinkFLow = 1
        }
    }

    /**
     * start true shows the preparing-to-upload loading dialog and false dismisses it, always on
     * the main dispatcher and only while an activity is attached.
     */
    private val processingCallback: UploadPreparationListener = object : UploadPreparationListener {
        override fun onToggled(start: Boolean) {
            lifecycleScope.launch(Dispatchers.Main) {
                val currentActivity = activity
                if (currentActivity != null) {
                    if (start)
                        FileUtil2.showLoadingDialog(
                            currentActivity,
                            FilesContainer.stringProvider.getString("preparing_to_upload"),
                            true
                        )
                    else
                        FileUtil2.dismissDialog()
                }
            }
        }
    }

    /**
     * Registers itself on every connect so onDestroy unbinds it; the binder is cast to
     * BoardOperationsService.ServiceBinder, so it only works for that service's binder.
     */
    private val operationServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            registerServiceConnection(this)
            val binder = service as BoardOperationsService.ServiceBinder
            mBoardOperationService = binder.getService()
            if (mBoardOperationService != null) {
                callSuggestedFeedAPI()
            }
        }
        override fun onServiceDisconnected(name: ComponentName) {}
    }
}
