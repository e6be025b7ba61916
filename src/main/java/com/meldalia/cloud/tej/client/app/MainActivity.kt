package com.meldalia.cloud.tej.client.app

import com.galsavik.coresdk.service.UploadActionCategory
import com.meldalia.cloud.tej.client.ui.NavHeaderView
import com.meldalia.cloud.tej.client.ui.UploadOptionsMenu
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import butterknife.ButterKnife
import butterknife.Unbinder
import com.bumptech.glide.Glide
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.coresdk.service.manager.PermissionManager.PermissionCategory
import com.google.android.material.navigation.NavigationView
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.galsavik.coresdk.service.JioAudioPlayerHelper
import com.meldalia.cloud.tej.client.frag.AudioPlayerFragment
import com.meldalia.cloud.tej.client.frag.BoardsContainerFragment
import com.meldalia.cloud.tej.client.frag.HomeContainerFragment
import com.meldalia.cloud.tej.client.frag.MyFilesContainerFragment
import com.meldalia.cloud.tej.client.frag.NotificationFragment
import com.meldalia.cloud.tej.client.picker.common.UploadActionType
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.twofa.manager.AppLockManager
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.system.IFile
import com.privilix.StringProvider
import jio.cloud.drive.R
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository
import unnamed.StringResourceIds2
import unnamed.TransferStatus

/**
 * The main screen: a drawer (NavigationItemSelectedTask runs its items), a toolbar, the Home,
 * Files and Boards tabs in main_inflator_container, the upload progress strip and the slot of
 * the mini audio player.
 */
class MainActivity : BaseCompatActivity(), CustomSnackBar.Callback, NavigationView.OnNavigationItemSelectedListener {

    /** What the visible tab shows; the toolbar and its menu follow it. */
    enum class FragmentType { HOME, MY_FILES, FILE, BOARD, NOTIFICATION, TEAMFOLDER, PF }

    enum class ScreenType { HOME, FILES, BOARDS }

    enum class NavigationItem { HOME, FILES, BOARDS, NOTIFICATION }

    /** A screen showing a tooltip over its FAB; the tooltip goes when the drawer or a tab changes. */
    interface ToolTipRemover {
        fun removeToolTip()
    }

    // Bound by MainActivity_ViewBinding.
    @JvmField var mToolbar: Toolbar? = null
    @JvmField var mDrawerLayout: DrawerLayout? = null
    @JvmField var navigationView: NavigationView? = null
    @JvmField var mMainLayout: CoordinatorLayout? = null
    @JvmField var mProfileImage: ImageView? = null
    @JvmField var mUploadProgressLayout: FrameLayout? = null
    @JvmField var mUploadProgressBar: ProgressBar? = null
    @JvmField var mUploadProgressControls: LinearLayout? = null
    @JvmField var mUploadQueuedCounts: TextView? = null
    @JvmField var mActionPauseUpload: ShapeFontButton? = null
    @JvmField var mActionStopUpload: View? = null
    @JvmField var mChildContainer: FrameLayout? = null
    @JvmField var mainContainer: FrameLayout? = null
    @JvmField var mWaitingProgress: View? = null
    @JvmField var mBottomNavigationView: FrameLayout? = null
    @JvmField var mBoardTabLayout: LinearLayout? = null
    @JvmField var mBoardFilesLayout: LinearLayout? = null
    @JvmField var mHomeTabLayout: LinearLayout? = null
    @JvmField var mBoardViewBottomBar: ShapeFontButton? = null
    @JvmField var mBoardBottomBarTV: TextView? = null
    @JvmField var mHomeViewBottomBar: ShapeFontButton? = null
    @JvmField var mHomeViewBottomBarTV: TextView? = null
    @JvmField var mFilesViewBottomBar: ShapeFontButton? = null
    @JvmField var mMyFilesBottomBarTV: TextView? = null
    @JvmField var mUploadFileImage: ImageView? = null
    @JvmField var mUploadFileTitle: TextView? = null
    @JvmField var referEarnView: View? = null
    @JvmField var mNotificationDot: ImageView? = null
    @JvmField var _noInternetLayout: FrameLayout? = null
    @JvmField var mAudioPlayerContainer: FrameLayout? = null

    private val stringProviderFactory: Lazy<StringRepository> = ServiceLocator.inject(StringRepository::class.java)
    val stringProvider: StringProvider by lazy { stringProviderFactory.value.createStringProvider(SdkModule.MISC_MODULE) }

    private var unbinder: Unbinder? = null
    private var drawerToggle: ActionBarDrawerToggle? = null
    private var currFragType: FragmentType = FragmentType.HOME
    private var currentScreen: ScreenType = ScreenType.HOME

    /** A fragment the Files tab shows on top once it is opened (see loadFilesView). */
    @JvmField var tempFragment: Fragment? = null
    @JvmField var isBackNavigationEnabled = false
    var toolbarTitleSet = false
    var isAudioPlayerVisible = false
        private set
    var removeToolTipCallBack: ToolTipRemover? = null
    var mSelectedUploadActionType: UploadActionType? = null

    private val mResultReceiver = object : ResultReceiver(Handler(Looper.getMainLooper())) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            // A result from a screen started here (uploads, notifications) refreshes the tab shown.
            if (resultCode == getOnResultRequestCode()) loadCurrentTab()
        }
    }

    /** The app lock's check (the two-factor screen or the device's lock): one not passed locks the app again and closes it. */
    private val twoFALauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode != RESULT_OK) {
            AppLockManager.setAppLock(true)
            finishAffinity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        unbinder = ButterKnife.bind(this)
        setSupportActionBar(mToolbar)
        drawerToggle = ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, 0, 0).also {
            mDrawerLayout?.addDrawerListener(it)
            it.syncState()
        }
        navigationView?.setNavigationItemSelectedListener(this)
        // The drawer's profile header: it opens the profile editor and the storage screen.
        mDrawerLayout?.let { navigationView?.addHeaderView(NavHeaderView(this, it)) }
        mHomeTabLayout?.setOnClickListener { showTab(ScreenType.HOME) }
        mBoardFilesLayout?.setOnClickListener { com.meldalia.cloud.tej.amiko.util.Utils.openMyFilesFragment(this, false) }
        mBoardTabLayout?.setOnClickListener { showTab(ScreenType.BOARDS) }
        mActionPauseUpload?.setOnClickListener { SdkWrapper.getInstance()?.fileHelper?.run { if (checkIfPaused()) resumeUploads() else pauseUploads(true) } }
        mActionStopUpload?.setOnClickListener { SdkWrapper.getInstance()?.fileHelper?.cancelUploads(); showUploads() }
        SdkWrapper.getInstance()?.fileHelper?.setHook(uploadHook)
        showUploads()
        if (savedInstanceState == null) showTab(ScreenType.HOME) else {
            currentScreen = ScreenType.valueOf(savedInstanceState.getString("current_screen") ?: ScreenType.HOME.name)
            currFragType = FragmentType.valueOf(savedInstanceState.getString("current_frag_type") ?: FragmentType.HOME.name)
            updateNavigationState(currentScreen == ScreenType.HOME, currentScreen == ScreenType.FILES)
        }
        // A lock set in the settings asks as the app comes up (App arms it at each start).
        AppLockManager.checkAppLockAndLaunchVerificationMethod(this, twoFALauncher)
        takeActionForDeepLinks()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("current_screen", currentScreen.name)
        outState.putString("current_frag_type", currFragType.name)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        takeActionForDeepLinks()
    }

    /**
     * The private folder's password check (206): for a move (the Files tab's Move to private folder) the files go into
     * it, for its entry (My Files' Private folder) the folder opens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 206 && resultCode == RESULT_OK && data?.getStringExtra("pwd_validate_type") == "validate_pwd_move") {
            (currentTab() as? MyFilesContainerFragment)?.initiateMoveToPrivateFolderUseCase(data.getStringArrayListExtra("moved_file"))
        } else if (requestCode == 206 && resultCode == RESULT_OK && data?.getStringExtra("pwd_validate_type") == "validate_pwd_navigate") {
            (currentTab() as? MyFilesContainerFragment)?.loadPrivateFolderScreen()
        }
    }

    override fun onDestroy() {
        SdkWrapper.getInstance()?.fileHelper?.removeHook(uploadHook)
        unbinder?.unbind()
        super.onDestroy()
    }

    /** A tray notification opens what it points at; the sdk helper knows each kind. */
    override fun takeActionForDeepLinks() {
        if (intent?.hasExtra("extra_tray_notif_detail_info") == true) {
            SdkWrapper.getInstance()?.notificationHelper?.handleTrayNotification(this, intent, mResultReceiver)
            intent.removeExtra("extra_tray_notif_detail_info")
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        removeToolTipCallBack?.removeToolTip()
        mDrawerLayout?.closeDrawer(GravityCompat.START)
        // Runs once the drawer has started closing, so the next screen doesn't open under it.
        mDrawerLayout?.post(NavigationItemSelectedTask(item, this))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (!isBackNavigationEnabled && drawerToggle?.onOptionsItemSelected(item) == true) return true
        if (item.itemId == android.R.id.home && isBackNavigationEnabled) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (mDrawerLayout?.isDrawerOpen(GravityCompat.START) == true) {
            mDrawerLayout?.closeDrawer(GravityCompat.START)
            return
        }
        val tab = currentTab()
        if (tab != null && tab.childFragmentManager.backStackEntryCount > 0) {
            // A screen that handles Back itself has it first (a files list leaves through its own navigateBack, which
            // also drops the list it loaded); the tab's stack is popped for the others.
            if (onBackPressedDispatcher.hasEnabledCallbacks()) super.onBackPressed() else tab.childFragmentManager.popBackStack()
            return
        }
        if (currFragType == FragmentType.NOTIFICATION) {
            showTab(currentScreen)
            return
        }
        if (currentScreen != ScreenType.HOME) {
            showTab(ScreenType.HOME)
            return
        }
        super.onBackPressed()
    }

    // ----------------------------------------------------------------- tabs

    private fun tagOf(screen: ScreenType) = when (screen) {
        ScreenType.HOME -> "HomeContainerFragment"
        ScreenType.FILES -> "MyFilesContainerFragment"
        ScreenType.BOARDS -> BoardsContainerFragment.TAG
    }

    private fun currentTab(): Fragment? = supportFragmentManager.findFragmentByTag(tagOf(currentScreen))

    /** Shows one tab's container fragment, keeping the others (and their stacks) hidden. */
    private fun showTab(screen: ScreenType) {
        removeToolTipCallBack?.removeToolTip()
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        for (other in ScreenType.values()) {
            if (other != screen) manager.findFragmentByTag(tagOf(other))?.let { transaction.hide(it) }
        }
        manager.findFragmentByTag(NOTIFICATIONS_TAG)?.let { transaction.remove(it) }
        val existing = manager.findFragmentByTag(tagOf(screen))
        if (existing != null) {
            transaction.show(existing)
        } else {
            val fragment = when (screen) {
                ScreenType.HOME -> HomeContainerFragment()
                ScreenType.FILES -> MyFilesContainerFragment()
                ScreenType.BOARDS -> BoardsContainerFragment()
            }
            transaction.add(R.id.main_inflator_container, fragment, tagOf(screen))
        }
        transaction.commitNow()
        currentScreen = screen
        currFragType = when (screen) {
            ScreenType.HOME -> FragmentType.HOME
            ScreenType.FILES -> FragmentType.MY_FILES
            ScreenType.BOARDS -> FragmentType.BOARD
        }
        updateNavigationState(screen == ScreenType.HOME, screen == ScreenType.FILES)
        inflateMenuByCurrentFragmentType()
    }

    private fun loadCurrentTab() = showTab(currentScreen)

    /** Opens the Files tab; a fragment set by setTempFragment is shown there on top. */
    fun loadFilesView(clearStack: Boolean, animate: Boolean) {
        if (clearStack) supportFragmentManager.findFragmentByTag(tagOf(ScreenType.FILES))?.childFragmentManager
            ?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        showTab(ScreenType.FILES)
    }

    fun setTempFragment(fragment: Fragment?) {
        tempFragment = fragment
    }

    fun setCurrentScreen(screen: ScreenType) {
        if (screen != currentScreen) showTab(screen)
    }

    fun updateScreenState(screen: ScreenType) {
        currentScreen = screen
        updateNavigationState(screen == ScreenType.HOME, screen == ScreenType.FILES)
    }

    fun setSelectedNavigationItem(item: NavigationItem) {
        when (item) {
            NavigationItem.HOME -> showTab(ScreenType.HOME)
            NavigationItem.FILES -> showTab(ScreenType.FILES)
            NavigationItem.BOARDS -> showTab(ScreenType.BOARDS)
            NavigationItem.NOTIFICATION -> showNotifications()
        }
    }

    /** The notifications (NotificationFragment) over the hidden tabs, made anew on each visit; back returns to the tab. */
    private fun showNotifications() {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        for (screen in ScreenType.values()) manager.findFragmentByTag(tagOf(screen))?.let { transaction.hide(it) }
        manager.findFragmentByTag(NOTIFICATIONS_TAG)?.let { transaction.remove(it) }
        transaction.add(R.id.main_inflator_container, NotificationFragment(), NOTIFICATIONS_TAG).commitNow()
        setCurrFragType(FragmentType.NOTIFICATION)
    }

    /** Marks the selected tab of the bottom bar. */
    fun updateNavigationState(isHome: Boolean, isFiles: Boolean) {
        val isBoards = !isHome && !isFiles
        mHomeTabLayout?.isSelected = isHome
        mBoardFilesLayout?.isSelected = isFiles
        mBoardTabLayout?.isSelected = isBoards
        mHomeViewBottomBarTV?.isSelected = isHome
        mMyFilesBottomBarTV?.isSelected = isFiles
        mBoardBottomBarTV?.isSelected = isBoards
    }

    fun enableBottomViewNavigation(state: Boolean) {
        mBottomNavigationView?.visibility = if (state) View.VISIBLE else View.GONE
    }

    /** Looks through every tab's stack for the top fragment of the given class name. */
    fun allNestedFragments(simpleName: String): Fragment? {
        for (screen in ScreenType.values()) {
            val tab = supportFragmentManager.findFragmentByTag(tagOf(screen)) ?: continue
            val match = tab.childFragmentManager.fragments.lastOrNull { it.javaClass.simpleName == simpleName }
            if (match != null) return match
        }
        return null
    }

    fun setCurrFragType(type: FragmentType) {
        currFragType = type
        inflateMenuByCurrentFragmentType()
    }

    fun getCurrentFragmentType(): FragmentType = currFragType

    fun getResultReceiver(): ResultReceiver = mResultReceiver

    // ----------------------------------------------------------------- toolbar

    fun inflateMenuByCurrentFragmentType() {
        invalidateOptionsMenu()
    }

    fun setToolbarTitle(title: String?) {
        supportActionBar?.title = title
    }

    fun updateToolbarFromFragment(title: String?) {
        manageDrawerIndicator(true)
        setToolbarTitle(title)
    }

    /** Inside a folder the toolbar shows its name and a back arrow; at the root the drawer icon. */
    fun updateToolbarOnFolderNavigation(title: String?, isRoot: Boolean) {
        if (title != null) setToolbarTitle(title)
        isBackNavigationEnabled = title != null && !isRoot
        manageDrawerIndicator(!isBackNavigationEnabled)
    }

    /** The toolbar follows the screen type just set (a deep link's files page, DeeplinkContainerFragment). */
    fun updateToolbarStyles() = inflateMenuByCurrentFragmentType()

    /** A deep link's screen (DeeplinkContainerFragment) closed with its last page: it goes and the current tab shows again. */
    fun resetDeeplinkScreen() {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        manager.fragments.filterIsInstance<com.meldalia.cloud.tej.client.frag.DeeplinkContainerFragment>().forEach { transaction.remove(it) }
        transaction.commitNowAllowingStateLoss()
        showTab(currentScreen)
    }

    fun manageDrawerIndicator(showDrawer: Boolean) {
        drawerToggle?.isDrawerIndicatorEnabled = showDrawer
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        mDrawerLayout?.setDrawerLockMode(if (showDrawer) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        drawerToggle?.syncState()
    }

    /** In multi-select the toolbar, drawer and bottom bar give way to the selection actions. */
    fun modifyToolbarOnMultiSelect(multiSelectMode: Boolean) {
        mToolbar?.visibility = if (multiSelectMode) View.GONE else View.VISIBLE
        enableBottomViewNavigation(!multiSelectMode)
        mDrawerLayout?.setDrawerLockMode(if (multiSelectMode || isBackNavigationEnabled) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    fun setMenuState(enabled: Boolean) {
        mToolbar?.menu?.setGroupEnabled(0, enabled)
    }

    // ----------------------------------------------------------------- audio player

    /** Puts the mini player (AudioPlayerFragment) over the tabs on the song the player service plays. */
    fun addAudioPlayer() {
        val media = JioAudioPlayerHelper.activeMedia
        if (media != null) {
            supportFragmentManager.beginTransaction().replace(R.id.audio_player_placeholder,
                AudioPlayerFragment.newInstance(FileUtil.convertJioFileToIFile(media), JioAudioPlayerHelper.currentPosition,
                    JioAudioPlayerHelper.currentDuration, JioAudioPlayerHelper.isMediaPlaying())).commitAllowingStateLoss()
        }
        showAudioPlayer()
    }

    fun showAudioPlayer() {
        mAudioPlayerContainer?.visibility = View.VISIBLE
        isAudioPlayerVisible = true
        adjustFABButtonLocation()
        mAudioPlayerContainer?.post { adjustFABButtonLocation() }
    }

    fun hideAudioPlayer() {
        mAudioPlayerContainer?.visibility = View.GONE
        isAudioPlayerVisible = false
        adjustFABButtonLocation()
    }

    fun hideActivtyAudioPlayer() = hideAudioPlayer()

    fun onMiniPlayerShown() = showAudioPlayer()

    fun onMiniPlayerResumed() = showAudioPlayer()

    fun onMiniPlayerHidden() = hideAudioPlayer()

    val audioPlayerHeight: Int get() = mAudioPlayerContainer?.height ?: 0

    /** The tabs' FABs sit above the mini player while it shows. */
    fun adjustFABButtonLocation() {
        val lift = if (isAudioPlayerVisible) audioPlayerHeight.toFloat() else 0f
        mChildContainer?.translationY = -lift
    }

    // ----------------------------------------------------------------- upload bar

    /** The upload bar follows the sdk's upload events, as the other screens hear them (FilesHelper's hooks). */
    private val uploadHook = object : FilesHelper.FileListHookBase() {
        override fun onUploadQueued(iupload: UploadFile?, queueSize: Int, fromAutoUpload: Boolean) = showUploads()
        override fun onUploadProgress(iupload: UploadFile?, percentageProgress: Int) = showUploads()
        override fun onUploadPaused(iupload: UploadFile?, position: Int, networkConnectivityErrorCode: Int) = showUploads()
        override fun onUploadResumed(iupload: UploadFile?, position: Int, networkConnectivityErrorCode: Int) = showUploads()
        override fun onUploadCancelled(iupload: UploadFile?, queueSize: Int, fromAutoUpload: Boolean) = showUploads()
        override fun onUploadCompleted(iupload: UploadFile?, jioFile: IFile?, position: Int, remainingQueueSpace: Int, hasMoreimages: Boolean,
            isAutoSyncEnabled: Boolean, canShowStoriesEligibilityCard: Boolean) = showUploads()
    }

    /** The file uploading (its name, image and progress), the count queued after it and pause or resume; gone once none is left. */
    private fun showUploads() {
        val helper = SdkWrapper.getInstance()?.fileHelper
        val left = helper?.uploadQueue.orEmpty().filter { it.status != TransferStatus.COMPLETE && it.status != TransferStatus.ERROR && it.status != TransferStatus.CANCELLED }
        val file = left.firstOrNull()
        mUploadProgressLayout?.visibility = if (file == null) View.GONE else View.VISIBLE
        if (file == null) return
        mUploadFileTitle?.text = file.title
        mUploadFileImage?.let { Glide.with(this).load(file.path).into(it) }
        mUploadProgressBar?.progress = file.progressPercent
        mUploadQueuedCounts?.text = (left.size - 1).toString()
        mActionPauseUpload?.setIconTextRes(if (helper?.checkIfPaused() == true) StringResourceIds2.icon_video else StringResourceIds2.icon_pause)
    }

    // ----------------------------------------------------------------- snackbar

    override fun onDismiss() {
        mBottomNavigationView?.translationY = 0f
    }

    override fun onShown(height: Int) {
        mBottomNavigationView?.translationY = -height.toFloat()
    }

    // ----------------------------------------------------------------- drawer actions

    /** The drawer's "Connect to web": the scanner of the web page's sign-in code, as the home's QR card opens it. */
    fun openQRCodeActivity() {
        startActivity(Intent(this, QRScanActivityForLogin::class.java))
    }

    /** The home's deep links 50 and 61 (shared files, team folders): the Home tab runs them (App.deeplinkFLow). */
    fun handleDeeplinkForHomeScreen() {
        showTab(ScreenType.HOME)
        (currentTab() as? HomeContainerFragment)?.takeActionForDeepLinks()
    }

    /** The document scanner, as the upload sheet's scanner row starts it. */
    fun launchScanner() {
        UploadOptionsMenu.getInstance()?.performUploadAction(this, UploadActionCategory.DOC_SCANNER)
    }

    /** Asks again for the permission to post notifications (the nudge's "allow"). */
    fun showNotificationPermissionPopup(permissionType: Int) {
        PermissionManager.requestPermission(this, arrayOf(PermissionCategory.POST_NOTIFICATION), NOTIFICATION_PERMISSION_REQUEST_CODE)
    }

    fun getCameraPermissions(): Array<PermissionCategory?>? = arrayOf(PermissionCategory.CAMERA, PermissionCategory.STORAGE)

    /** The drawer's scanner: the Files tab opens it and uploads its pages, as its upload sheet's scan row does. */
    fun initiatePermissionCheck(activity: Activity, actionType: UploadActionType, permissions: Array<PermissionCategory>) {
        if (Util.checkPermissions(activity, permissionRequestCode, StringResourceIds2.rationale_message_open_camera_qr_code, permissions)) {
            if (actionType == UploadActionType.DOC_SCANNER) {
                showTab(ScreenType.FILES)
                (currentTab() as? MyFilesContainerFragment)?.showExternalActivity("open_scanner", Bundle())
            }
        }
    }

    /** The answer to the drawer's camera requests: "Allow" opens the item's screen (Connect to web, Scan documents). */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults) { granted, _, _, code ->
            if (granted?.contains(PermissionCategory.CAMERA) == true) when (code) {
                CAMERA_PERMISSION_REQUEST_CODE -> openQRCodeActivity()
                SCANNER_PERMISSION_REQUEST_CODE -> mSelectedUploadActionType?.let { initiatePermissionCheck(this, it, getCameraPermissions()!!.filterNotNull().toTypedArray()) }
            }
        }
    }

    companion object {
        const val CAMERA_PERMISSION_REQUEST_CODE = 7877
        private const val SCANNER_PERMISSION_REQUEST_CODE = 2030
        private const val ON_RESULT_REQUEST_CODE = 4455
        private const val NOTIFICATION_PERMISSION_TYPE = 1
        private const val NOTIFICATION_PERMISSION_REQUEST_CODE = 2031
        private const val NOTIFICATIONS_TAG = "NotificationFragment"

        @JvmStatic
        fun getScannerPermissionRequestCode(): Int = SCANNER_PERMISSION_REQUEST_CODE

        @JvmStatic
        fun getOnResultRequestCode(): Int = ON_RESULT_REQUEST_CODE

        @JvmStatic
        fun getNotificationPermissionType(): Int = NOTIFICATION_PERMISSION_TYPE
    }
}
