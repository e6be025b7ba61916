package com.meldalia.cloud.tej.client.app

import android.app.AlertDialog
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.vallelia.jio.jiosdk.http.VolleyHttpManager
import com.meldalia.cloud.tej.amiko.activity.AppSettingActivity
import com.meldalia.cloud.tej.amiko.fragment.JioDriveSettingFragment
import com.meldalia.cloud.tej.twofa.screen
import com.meldalia.cloud.tej.twofa.setPassphrase
import com.meldalia.cloud.tej.twofa.type
import com.meldalia.cloud.tej.twofa.ui.PassphraseSubmissionScreen
import com.meldalia.cloud.tej.twofa.ui.TwoFAActivity
import com.meldalia.cloud.tej.amiko.activity.JioWebViewCacheActivity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import android.view.View
import androidx.core.view.GravityCompat
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.filesdk.fragments.OptionMenuFragment
import com.galsavik.filesdk.until
import com.galsavik.filesdk.tap
import com.galsavik.filesdk.scrollToAndTap
import com.galsavik.filesdk.shown
import com.galsavik.filesdk.tile
import com.galsavik.filesdk.fragments.ComponentFragment
import com.galsavik.filesdk.fragments.IntermediateFragment
import com.galsavik.filesdk.privatefolder.PrivateFolderFragment
import com.meldalia.cloud.tej.client.frag.online
import com.meldalia.cloud.tej.client.frag.tapRow
import com.meldalia.cloud.tej.privatefolder.passwordCheckPassed
import unnamed.FullScreenVideoCell
import androidx.media3.common.Player
import com.meldalia.cloud.tej.client.frag.MyFilesContainerFragment
import com.meldalia.cloud.tej.client.frag.PickedDocuments
import com.meldalia.cloud.tej.client.frag.onServerList
import unnamed.StringResourceIds2
import java.io.File
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import org.robolectric.shadows.ShadowDialog
import com.meldalia.cloud.tej.board.boardOnTheBoardsTab
import com.meldalia.cloud.tej.board.tripsDetailScreen
import com.meldalia.cloud.tej.board.create.CreateBoardActivity
import com.meldalia.cloud.tej.board.invite.BoardInviteMemberActivity
import com.meldalia.cloud.tej.client.frag.BoardsContainerFragment
import com.meldalia.cloud.tej.amiko.activity.EditProfileActivity
import com.scanlibrary.ui.activity.JCScannerActivity
import android.widget.TextView
import androidx.core.view.children
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import cloudserver.CloudServer
import com.galsavik.filesdk.fragments.intro.AppIntroFragment
import com.meldalia.cloud.tej.HostApp
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.LocalCloud
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.di.networkModules
import org.koin.core.context.loadKoinModules
import com.vallelia.jio.jiosdk.autobackup.JioBackupManager
import org.robolectric.util.ReflectionHelpers
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.meldalia.cloud.tej.client.frag.FragmentFetchOTP
import com.meldalia.cloud.tej.client.frag.FragmentOTPLogin
import com.meldalia.cloud.tej.client.frag.JioDebugSignInFragment
import com.meldalia.cloud.tej.client.frag.MainSignInFragment
import jio.cloud.drive.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import com.vallelia.jio.msgsdk.utils.MessageUtil
import com.meldalia.cloud.tej.messages.ui.MainMessageActivity
import com.meldalia.cloud.tej.messages.ui.MainMessageActivityFragment
import com.meldalia.cloud.tej.messages.ui.RestoreFragment
import com.meldalia.cloud.tej.messages.ui.tapRestore
import com.vallelia.jio.msgsdk.MessageBackupState
import android.widget.ExpandableListView
import unnamed.ResourceIds
import unnamed.AppPreferences
import unnamed.FileProviderUris
import unnamed.ProgressDialogFragment
import unnamed.StandInProviders
import com.meldalia.cloud.tej.amiko.fragment.cameraPhotos

/** The app on a phone whose end point group names the cloud service's stand-in (stubs/cloud-server), started in process. */
class LocalCloudApp : HostApp() {
    override fun onCreate() {
        // The next process after a sign-out keeps the stand-in (nextProcess).
        if (server == null) server = CloudServer(0)
        LocalCloud.pointAt(this, server!!)
        // The service addresses and the sign-in state as a fresh process has them (an earlier test's stay in the JVM).
        ReflectionHelpers.setStaticField(AppUrls::class.java, "ourInstance", null)
        JioDriveAPI.initialized = false
        // Nor the sdk's wrapper, whose sign-in subjects would hand a new sign-in screen the earlier sign-in's answer.
        ReflectionHelpers.setStaticField(SdkWrapper::class.java, "sInstance", null)
        freshServiceController()
        // Nor its binding to the sdk's service, which the start makes again, nor the requests an earlier start queued for it.
        JioDriveAPI.serviceConnection = null
        JioDriveAPI.initListeners.clear()
        JioBackgroundService.instance = null
        // Nor Compose's UI dispatcher (one a JVM) stuck: a run or a frame it asked for at an earlier test's end went with that
        // test's main looper and choreographer, and it asks for none again until that one ran, so no screen recomposed. Both,
        // as the new process's.
        val uiDispatcher = androidx.compose.ui.platform.AndroidUiDispatcher.Main[kotlin.coroutines.ContinuationInterceptor]
            as androidx.compose.ui.platform.AndroidUiDispatcher
        val dispatch = ReflectionHelpers.getField<Any>(uiDispatcher, "dispatchCallback")
        Handler(Looper.getMainLooper()).post(dispatch as Runnable)
        uiDispatcher.choreographer.postFrameCallback(dispatch as android.view.Choreographer.FrameCallback)
        super.onCreate()
        // App's start made the network clients over the built-in addresses; they are made again over the stored ones.
        AppUrls.instance.reUpdateUrls()
        loadKoinModules(networkModules)
        // The repository whose controller the sdk's service works through (JioBackgroundService.initialize), this start's.
        com.galsavik.filesdk.FilesTestKoin.rebuildOverCurrentKoin()
        JioBackgroundService.controller = DataRepository.jioController
        JioBackgroundService.syncAdapter?.setController(DataRepository.jioController)
        // The sdk binds its background service asking for the service's own binder ("jioservice_init_binding"), which a
        // phone hands to its connection; HostApp's binding answers every bind with the sync adapter's.
        val bind = Intent(this, JioBackgroundService::class.java).putExtra("jioservice_init_binding", true)
        val binder = Robolectric.buildService(JioBackgroundService::class.java, bind).create().get().onBind(bind)
        JioDriveAPI.setBackgroundService((binder as JioBackgroundService.LocalBinder).getService())
    }

    companion object {
        var server: CloudServer? = null
    }
}

/** After a test on [LocalCloudApp]: the main looper run, then the app's state as a fresh process has it. */
fun freshProcessState() {
    val server = LocalCloudApp.server
    processEnded()
    server?.stop()
    LocalCloudApp.server = null
}

/**
 * A sign-out, or a close with the user still signed in ([signedIn]), ended the process (its screens closed): the next one,
 * App started again, on the same cloud stand-in.
 */
fun nextProcess(signedIn: Boolean = false) {
    processEnded(signedIn)
    (ApplicationProvider.getApplicationContext<android.app.Application>() as LocalCloudApp).onCreate()
}

/** The main looper run, then the app's state as the process's end leaves it (the stored user kept if [signedIn]). */
private fun processEnded(signedIn: Boolean = false) {
    shadowOf(Looper.getMainLooper()).idle()
    // The sign-in preferences (the intro's completion among them) as a fresh install has them: LoginPrefManager keeps its first.
    ReflectionHelpers.setStaticField(LoginPrefManager::class.java, "instance", null)
    if (LocalCloudApp.server != null) {
        // The signed-in user as a fresh process has it: none, or the stored one.
        if (!signedIn) ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver
            .delete(FileProviderUris.UserInformation.getContentUri(), null, null)
        JioUtils.jioUser = null
        JioUtils.updateJioUser = false
    }
    // Nor the backup's status listeners (a settings screen's among them), to which the phone's scan, still on its thread, posts.
    (JioBackgroundService.controller?.backupManager as? JioBackupManager)?.let {
        ReflectionHelpers.getField<ArrayList<*>?>(it, "backupStatusListeners")?.clear() }
    org.koin.core.context.stopKoin()
}

/** The activities the app started until one of [screens] is, or 10 s passed; the main looper runs meanwhile. */
fun awaitStart(vararg screens: Class<*>): Intent? {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        if (screens.any { it.name == started?.component?.className }) return started
        if (started == null) Thread.sleep(10)
    }
    return null
}

/**
 * After a sign-in from the launcher: the first-run steps it opens (WelcomeActivity, where the user picks the backup's
 * network, [option]: Wi-Fi only unless told, then the verification it may offer, skipped) until the main screen starts;
 * the main screen's intent, or null.
 */
fun awaitMainScreenAfterSignIn(option: Int = R.id.wifi_only_option): Intent? {
    val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, awaitStart(WelcomeActivity::class.java) ?: return null).setup()
    shadowOf(Looper.getMainLooper()).idle()
    tap(welcome.get().findViewById(option))
    val next = awaitStart(MainActivity::class.java, EmailVerifyActivity::class.java)
    welcome.pause().stop().destroy()
    if (next?.component?.className != EmailVerifyActivity::class.java.name) return next
    val verify = Robolectric.buildActivity(EmailVerifyActivity::class.java, next).setup()
    shadowOf(Looper.getMainLooper()).idle()
    tap(verify.get().findViewById(unnamed.ResourceIds.tvSkip))
    return awaitStart(MainActivity::class.java).also { verify.pause().stop().destroy() }
}

/** Whether a view of [activity]'s window shows [text] (a snackbar's message among them). */
fun shows(activity: android.app.Activity, text: String): Boolean {
    fun find(view: View): Boolean = view is android.widget.TextView && view.text.toString() == text ||
        view is android.view.ViewGroup && (0 until view.childCount).any { find(view.getChildAt(it)) }
    return find(activity.window.decorView)
}

/** Opens [main]'s drawer and taps its item [item] as a finger does, the drawer's list scrolled until the item is in view ([com.galsavik.filesdk.tapInList]). */
fun tapDrawerItem(main: MainActivity, item: Int) {
    // Opened as its menu button opens it, at once (its slide's frames are drawn on a phone, which Robolectric draws not).
    main.mDrawerLayout!!.openDrawer(GravityCompat.START, false)
    shadowOf(Looper.getMainLooper()).idle()
    val list = main.navigationView!!.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
    com.galsavik.filesdk.tapInList(list) { list.findViewById<View>(item) }
}

/** ResultReceiver as a phone runs it: a result sent from any thread reaches onReceiveResult on the receiver's handler. */
@Implements(ResultReceiver::class)
class PhoneResultReceiver {
    @RealObject
    private lateinit var real: ResultReceiver

    @Implementation
    fun send(resultCode: Int, resultData: Bundle?) {
        val receive = Runnable {
            ReflectionHelpers.callInstanceMethod<Any>(real, "onReceiveResult",
                ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, resultCode),
                ReflectionHelpers.ClassParameter.from(Bundle::class.java, resultData))
        }
        val handler = ReflectionHelpers.getField<Handler?>(real, "mHandler")
        if (handler != null) handler.post(receive) else receive.run()
    }
}

/** Refuses the process's exit while installed and notes each status asked for. */
object NoExit {
    private val exits = java.util.Collections.synchronizedList(ArrayList<Int>())

    @Suppress("DEPRECATION")
    fun install(): List<Int> {
        exits.clear()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) {
                exits += status
                throw SecurityException("exit $status")
            }
        })
        return exits
    }

    @Suppress("DEPRECATION")
    fun uninstall() = System.setSecurityManager(null)
}

/** The launcher's user id form, as "Sign in with user ID" opens it; the launcher goes to [opened]. */
fun userIdForm(opened: MutableList<ActivityController<*>>): JioDebugSignInFragment {
    val launcher = Robolectric.buildActivity(AppStartActivity::class.java).setup().also { opened += it }
    tap(launcher.get().findViewById(R.id.login_with_jio_id))
    return launcher.get().supportFragmentManager.findFragmentById(R.id.login_fragment_container) as JioDebugSignInFragment
}

/**
 * Signs in from the launcher with the user id form (on the cloud stand-in a first sign-in opens the account) and goes
 * through the first-run steps; the main screen's intent ([opened]: as [userIdForm]).
 */
fun signInFromTheLauncher(opened: MutableList<ActivityController<*>>, option: Int = R.id.wifi_only_option,
                          login: String = "ann@mail.example"): Intent? {
    val form = userIdForm(opened)
    form.mTextUserName!!.setText(login)
    form.mTextPassword!!.setText("secret")
    tap(form.mLoginButton!!)
    return awaitMainScreenAfterSignIn(option)
}

/**
 * Native graphics as StartApp: the app's screens draw as on a phone, and the test runs in StartApp's own Robolectric
 * sandbox, so the work the started App leaves running (syncs, requests, event collectors) stays out of other tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = com.meldalia.cloud.tej.HostApp::class)
class AppStartActivityTest {

    private val opened = ArrayList<ActivityController<*>>()

    @After
    fun stopTheAppsKoin() {
        opened.forEach { it.pause().stop().destroy() }
        freshProcessState()
        // The message service the messages screen bound and its lists, which a later test's messages screen would otherwise list.
        MessageBackupState.fresh()
    }

    private fun userIdForm() = userIdForm(opened)
    private fun signInFromTheLauncher(option: Int = R.id.wifi_only_option, login: String = "ann@mail.example") =
        signInFromTheLauncher(opened, option, login)

    /** The main screen the launcher's sign-in of [login] opened ([option]: the first run's backup network). */
    private fun mainScreenAfterSignIn(option: Int = R.id.wifi_only_option, login: String = "ann@mail.example"): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, signInFromTheLauncher(option, login)!!).setup().also { opened += it }.get()

    /** Settings → Logout, confirmed: the statuses the process was asked to exit with (the exit is refused). */
    private fun signOutFromTheSettings(): List<Int> {
        val settings = Robolectric.buildActivity(AppSettingActivity::class.java).setup().also { opened += it }
        // The screen's check of the stored user, 200 ms after it shows, runs before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        scrollToAndTap(settings.get().findViewById(R.id.fragment_app_setting_logout_parent))

        // The sign-out ends the process (Utils.startNewUserSession); here the exit is refused, and what ran before it is seen.
        val exits = NoExit.install()
        try {
            tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE))
            awaitStart(AppStartActivity::class.java)
        } catch (refused: SecurityException) {
            // The launcher was started right before the exit.
        } finally {
            NoExit.uninstall()
            // On a phone the process ends here; the next one's requests go out on a started queue, not this stopped one.
            VolleyHttpManager.getInstance(ApplicationProvider.getApplicationContext(), null).onSessionReset()
        }
        return exits
    }

    /** Drawer → Settings on [main]. */
    private fun settingsOf(main: MainActivity): AppSettingActivity {
        tapDrawerItem(main, R.id.my_settings)
        return Robolectric.buildActivity(AppSettingActivity::class.java, awaitStart(AppSettingActivity::class.java)).setup().also { opened += it }.get()
    }

    @Test
    @Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class])
    fun userIdSignInFromTheLauncherOpensTheMainScreen() {
        assertTrue(signInFromTheLauncher() != null)
        // The account the cloud service opened on this first sign-in is the stored user.
        assertTrue(JioUtils.fetchUserDetails(ApplicationProvider.getApplicationContext())?.title != null)
        // The service's settings, which the sign-in fetches, name its data centre, whose message backup it offers.
        com.galsavik.filesdk.until { MessageUtil.isJawsFlagEnabledForMsg(ApplicationProvider.getApplicationContext()) }
    }

    /**
     * The Files tab's upload button, its sheet's "from device" row, and the documents [names] the phone's picker hands
     * back (the cache's file, else one holding its name): one as the result's data, several in its clip; the tab.
     */
    private fun pickFromTheFilesTab(main: MainActivity, vararg names: String): MyFilesContainerFragment {
        main.mBoardFilesLayout!!.performClick()
        val tab = main.supportFragmentManager.fragments.single { it.isVisible } as MyFilesContainerFragment
        names.forEach { File(main.cacheDir, it).takeUnless(File::exists)?.writeText(it) }
        Robolectric.buildContentProvider(PickedDocuments::class.java).create("picked.documents")

        main.findViewById<View>(unnamed.ResourceIds.btn_main_floating_add).performClick()
        val device = ActionTypes.uploadFromDevice.rawValue
        val row = {
            val sheet = tab.childFragmentManager.fragments.filterIsInstance<OptionMenuFragment>().lastOrNull()
            (sheet?.takeIf { it.view != null }?.recyclerView?.adapter as? unnamed.ItemAdapter)?.items.orEmpty().flatMap { it.model.cells }
                .flatMap { (it.model as? unnamed.RecyclerViewModel)?.childList.orEmpty() }.filterIsInstance<unnamed.UploadActionView>()
                .firstOrNull { it.model.actionItems?.selectionItem == device }
        }
        until { row() != null }
        row()!!.let { it.clickHandler!!(it, device) }
        until { shadowOf(main).peekNextStartedActivityForResult()?.intent?.action == Intent.ACTION_OPEN_DOCUMENT }
        online()
        val picked = names.map { android.net.Uri.parse("content://picked.documents/$it") }
        val result = if (picked.size == 1) Intent().setData(picked[0]) else Intent().apply {
            clipData = android.content.ClipData.newRawUri(null, picked[0]).apply { picked.drop(1).forEach { addItem(android.content.ClipData.Item(it)) } }
        }
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, result)
        return tab
    }

    /** The names of the user's files as the cloud service lists them. */
    private fun onTheCloud() = onServerList(server = LocalCloudApp.server!!)

    @Test
    @Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class])
    fun aFilePickedFromTheFilesTabAfterTheLaunchersSignInIsUploaded() {
        pickFromTheFilesTab(mainScreenAfterSignIn(), "holiday.txt")

        until { "holiday.txt" in onTheCloud() }
    }

    /**
     * Taps what [activity]'s Compose screen shows as [text] (its text or its description), once it shows it, as a finger
     * does: a touch down and up at its centre, sent to its window's root; a node with no size, or out of its window,
     * fails the test (as [tap] does for a view).
     */
    private fun tapText(activity: android.app.Activity, text: String) {
        fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
            ?: (view as? android.view.ViewGroup)?.children?.flatMap { roots(it) }?.toList().orEmpty()
        val node = {
            roots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.firstOrNull { node ->
                SemanticsActions.OnClick in node.config && text in node.config.getOrNull(SemanticsProperties.Text).orEmpty()
                    .map { it.text } + node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
            }
        }
        until { node() != null }
        val bounds = node()!!.boundsInWindow
        val root = activity.window.decorView
        assertTrue("\"$text\" has no size", bounds.width > 0 && bounds.height > 0)
        assertTrue("\"$text\" is out of its window", bounds.center.x >= 0 && bounds.center.y >= 0 &&
            bounds.center.x < root.width && bounds.center.y < root.height)
        com.galsavik.filesdk.touch(root, bounds.center.x, bounds.center.y)
    }

    @Test
    @Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class])
    fun aFileSharedToTheLauncherAfterItsSignInReachesTheCloudInTheFolderChosen() {
        val app = mainScreenAfterSignIn().application
        // Another app shares its file (its content) with the app that takes it: the launcher.
        File(app.cacheDir, "minutes.txt").writeText("minutes")
        Robolectric.buildContentProvider(PickedDocuments::class.java).create("picked.documents")
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(app.packageName)
            .putExtra(Intent.EXTRA_STREAM, android.net.Uri.parse("content://picked.documents/minutes.txt"))
        assertEquals(AppStartActivity::class.java.name, app.packageManager.resolveActivity(share, 0)!!.activityInfo.name)
        Robolectric.buildActivity(AppStartActivity::class.java, share).setup().also { opened += it }

        // The upload screen it opens: All files, and its button that adds the file there.
        val upload = Robolectric.buildActivity(UploadToBrateRiaActivity::class.java, awaitStart(UploadToBrateRiaActivity::class.java)).setup().also { opened += it }.get()
        tapText(upload, "All files")
        online()
        tapText(upload, "Add to all files")
        until { "minutes.txt" in onTheCloud() }
        assertEquals(JioUtils.jioUser!!.region, org.json.JSONObject(onTheCloud()).getJSONArray("objects").getJSONObject(0).getString("parentObjectKey"))
    }

    private val twoFiles = listOf("beach.txt", "sea.txt")

    /**
     * [twoFiles] picked from the Files tab while the cloud service holds uploads back: the main screen, once its upload bar
     * shows one of them and one queued, and the name of the one queued.
     */
    private fun uploadBarOverTwoFiles(): Pair<MainActivity, String> {
        val main = mainScreenAfterSignIn()
        LocalCloudApp.server!!.holdUploads(true)
        pickFromTheFilesTab(main, *twoFiles.toTypedArray())
        until { main.mUploadProgressLayout!!.isShown && main.mUploadFileTitle!!.text.toString() in twoFiles && main.mUploadQueuedCounts!!.text.toString() == "1" }
        return main to twoFiles.single { it != main.mUploadFileTitle!!.text.toString() }
    }

    /** The cloud service answers uploads again; 3 s for any upload still going to reach it. */
    private fun answerUploads() {
        LocalCloudApp.server!!.holdUploads(false)
        val end = System.currentTimeMillis() + 3_000
        until { System.currentTimeMillis() > end }
    }

    @Test
    @Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class])
    fun theMainScreensUploadBarPausesTheUploadsAndResumesThem() {
        val (main, queued) = uploadBarOverTwoFiles()

        main.mActionPauseUpload!!.performClick()
        // Paused, the button offers to resume, and the file queued stays on the phone.
        until { main.mActionPauseUpload!!.getIconText().toString() == main.getString(StringResourceIds2.icon_video) }
        answerUploads()
        assertTrue(queued !in onTheCloud() && main.mUploadProgressLayout!!.isShown)

        main.mActionPauseUpload!!.performClick()
        until { onTheCloud().let { cloud -> twoFiles.all { it in cloud } } && !main.mUploadProgressLayout!!.isShown }
    }

    @Test
    @Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class])
    fun stopOnTheMainScreensUploadBarLeavesNothingQueued() {
        val (main, queued) = uploadBarOverTwoFiles()

        main.mActionStopUpload!!.performClick()
        answerUploads()
        assertTrue(queued !in onTheCloud() && !main.mUploadProgressLayout!!.isShown)
    }

    @Test
    @Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class])
    fun aVideoUploadedFromThisPhonePlaysOnItsPageFromThePhonesCopy() {
        val main = mainScreenAfterSignIn()
        // The user has given the app all-files access, which a video page asks for before it plays a copy on the phone.
        shadowOf(main.application).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        // The clip: a second of silence as WAV, which the player reads here (Robolectric runs no video decoder).
        File(main.cacheDir, "clip.mp4").writeBytes(java.nio.ByteBuffer.allocate(16_044).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(16_036).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(8000).putInt(16_000).putShort(2).putShort(16).put("data".toByteArray()).putInt(16_000).array())
        val tab = pickFromTheFilesTab(main, "clip.mp4")
        until { "clip.mp4" in onTheCloud() }

        // Cloud Files, its row of the video, and play on its page.
        val top = { tab.getTopFragment() as? ComponentFragment }
        until { top()?.tile("Cloud Files") != null }
        top()!!.tile("Cloud Files")!!.performClick()
        until { top()?.shown()?.contains("clip.mp4") == true }
        tapRow(top()!!, "clip.mp4")
        val page = { (top() as? IntermediateFragment)?.recyclerView?.findViewHolderForAdapterPosition(0) as? FullScreenVideoCell }
        until { page() != null }
        page()!!.playIconParent.performClick()

        // Its player is ready with the copy the upload keeps on the phone, and is so again once the page has settled (not
        // stopped and reset by a rebinding of the page).
        val player = { page()?.playerView?.player }
        until { player()?.playbackState == Player.STATE_READY }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        until { player()?.playbackState == Player.STATE_READY }
        assertEquals(File(main.filesDir, "clip.mp4").path, player()!!.currentMediaItem!!.localConfiguration!!.uri.path)
    }

    @Test
    @Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class])
    fun myFilesPrivateFolderEntryAsksItsPasswordAndTheRightOneOpensTheFolderWithItsFile() {
        // The account's private folder, set up on another phone with a file moved into it there.
        LocalCloudApp.server!!.addPrivateFolder("ann@mail.example", "secret1", "diary.txt")
        val main = mainScreenAfterSignIn()
        main.mBoardFilesLayout!!.performClick()
        val tab = main.supportFragmentManager.fragments.single { it.isVisible } as MyFilesContainerFragment
        val top = { tab.getTopFragment() as? ComponentFragment }
        until { top()?.tile("Cloud Files") != null }
        // Back to the tab from Home: the tab shown again refreshes My Files' entries for the signed-in account.
        main.mHomeTabLayout!!.performClick()
        main.mBoardFilesLayout!!.performClick()
        val entry = com.galsavik.filesdk.FilesContainer.stringProvider.getString("private_folder_title")
        until { top()?.tile(entry) != null }
        top()!!.tile(entry)!!.performClick()

        passwordCheckPassed(main, opened)
        until { (top() as? PrivateFolderFragment)?.shown()?.contains("diary.txt") == true }
    }

    @Test
    @Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class])
    fun aWrongPasswordOnTheUserIdFormSaysSoAndTheRightOneThenSignsIn() {
        // The account, opened on another device.
        val open = java.net.URL(LocalCloudApp.server!!.url() + "/account/login").openConnection() as java.net.HttpURLConnection
        open.requestMethod = "POST"
        open.doOutput = true
        open.outputStream.use { it.write("""{"loginId":"ann@mail.example","password":"secret"}""".toByteArray()) }
        assertEquals(200, open.responseCode)

        val form = userIdForm()
        form.mTextUserName!!.setText("ann@mail.example")
        form.mTextPassword!!.setText("wrong")
        tap(form.mLoginButton!!)
        until { shows(form.requireActivity(), "Wrong username") }
        assertTrue(form.mLoginButton!!.isEnabled)
        assertEquals(null, form.parentFragmentManager.findFragmentByTag(ProgressDialogFragment::class.java.canonicalName))

        form.mTextPassword!!.setText("secret")
        tap(form.mLoginButton!!)
        assertTrue(awaitMainScreenAfterSignIn() != null)
    }

    @Test
    @Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class])
    fun theDrawersHeaderOpensTheProfileEditor() {
        val main = mainScreenAfterSignIn()
        main.mDrawerLayout!!.openDrawer(GravityCompat.START, false)
        shadowOf(Looper.getMainLooper()).idle()
        tap(main.navigationView!!.getHeaderView(0).findViewById(R.id.crib_layout))
        assertTrue(awaitStart(EditProfileActivity::class.java) != null)
    }

    @Test
    @Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class])
    fun theDrawersScanDocumentsOpensTheScanner() {
        val main = mainScreenAfterSignIn()
        shadowOf(main.application).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        tapDrawerItem(main, R.id.my_scanner)
        assertTrue(awaitStart(JCScannerActivity::class.java) != null)
    }

    @Test
    @Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class])
    fun theDrawersCameraRequestsOpenTheItemsScreenOnAllowAndNothingOnDeny() {
        val main = mainScreenAfterSignIn()
        shadowOf(main.application).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        for ((item, screen) in listOf(R.id.connect_to_web_QR to QRScanActivityForLogin::class.java, R.id.my_scanner to JCScannerActivity::class.java)) {
            // Each item asks for the camera anew.
            shadowOf(main.application).denyPermissions(android.Manifest.permission.CAMERA)
            for (allow in listOf(false, true)) {
                tapDrawerItem(main, item)
                shadowOf(Looper.getMainLooper()).idle()
                val asked = shadowOf(main).lastRequestedPermission
                if (allow) shadowOf(main.application).grantPermissions(*asked.requestedPermissions)
                main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { if (allow) 0 else -1 })
                if (allow) assertTrue(awaitStart(screen) != null)
                else assertTrue(generateSequence { shadowOf(main.application).nextStartedActivity }.none { it.component?.className == screen.name })
            }
        }
    }

    @Test
    @Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class])
    fun theDrawersWhatsNewOpensItsPage() {
        val main = mainScreenAfterSignIn()
        tapDrawerItem(main, R.id.my_whatsnew)
        val page = Robolectric.buildActivity(JioWebViewCacheActivity::class.java, awaitStart(JioWebViewCacheActivity::class.java)).setup().also { opened += it }.get()
        assertEquals(LocalCloudApp.server!!.url(), shadowOf(page.webView).lastLoadedUrl)
    }

    /** A tap on [row] of [settings], then "Allow": the phone grants what the app asked for (all files' access among it). */
    private fun allowed(settings: AppSettingActivity, row: Int) {
        settings.findViewById<View>(row).performClick()
        val asked = shadowOf(settings).lastRequestedPermission
        shadowOf(settings.application).grantPermissions(*asked.requestedPermissions, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    @Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class])
    fun thePhotosOnThePhoneReachTheCloudOnceStorageAccessIsGivenWhenAsked() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // As after an install: no all-files access until the user turns it on (Robolectric's app ops allow every op).
        shadowOf(app.getSystemService(android.app.AppOpsManager::class.java)).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            app.applicationInfo.uid, app.packageName, android.app.AppOpsManager.MODE_DEFAULT)
        StandInProviders.registerMediaStore(app)
        cameraPhotos(app, "a.jpg", "b.jpg")
        // The app's settings provider (where the sign-in stores the app's priority) answers its own package, as on a phone.
        shadowOf(org.robolectric.shadows.ShadowContentResolver.getProvider(FileProviderUris.ToolsAndSettings.getContentUri())).setCallingPackage(app.packageName)
        // The first run's network step turns the backup on, before the app holds storage access.
        val main = Robolectric.buildActivity(MainActivity::class.java, signInFromTheLauncher(R.id.wifi_and_cellular_option)!!).setup().also { opened += it }
        online()
        // Drawer → Settings, which covers the main screen (stopped: its home no longer drawn) → File backup: the switch off,
        // then on, and "Allow".
        val settings = settingsOf(main.get())
        main.pause().stop()
        scrollToAndTap(settings.findViewById(R.id.fragment_app_setting_file_backup_parent))
        shadowOf(Looper.getMainLooper()).idle()
        settings.findViewById<View>(R.id.backup_on_off_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        allowed(settings, R.id.backup_on_off_layout)

        until { onTheCloud().let { "a.jpg" in it && "b.jpg" in it } }
    }

    @Test
    @Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class])
    fun theMessagesBackedUpAfterTheLaunchersSignInComeBackThroughTheMessagesScreensRestore() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        MessageBackupState.fresh()
        val sms = android.net.Uri.parse("content://sms")
        for ((folder, body, date) in listOf(Triple("inbox", "Lunch at noon?", 1000L), Triple("sent", "See you there", 2000L))) {
            app.contentResolver.insert(android.net.Uri.parse("content://sms/$folder"), android.content.ContentValues().apply {
                put("address", "+100"); put("body", body); put("date", date) })
        }
        // The first run's backup network: Wi-Fi and mobile data.
        val main = mainScreenAfterSignIn(R.id.wifi_and_cellular_option)
        // The app's settings provider answers its own package, which a phone names and Robolectric does not.
        shadowOf(org.robolectric.shadows.ShadowContentResolver.getProvider(FileProviderUris.ToolsAndSettings.getContentUri())).setCallingPackage(app.packageName)
        // Drawer → Settings → file backup: backup on, then message backup on, each after "Allow".
        val settings = settingsOf(main)
        scrollToAndTap(settings.findViewById(R.id.fragment_app_setting_file_backup_parent))
        shadowOf(Looper.getMainLooper()).idle()
        for (row in listOf(R.id.backup_on_off_layout, R.id.message_backup)) allowed(settings, row)
        // The app opened again from the launcher: its start backs the phone's messages up to the cloud service.
        Robolectric.buildActivity(AppStartActivity::class.java).setup().also { opened += it }
        until {
            val list = java.net.URL(LocalCloudApp.server!!.url() + "/messages/sync").openConnection() as java.net.HttpURLConnection
            list.setRequestProperty("Authorization", JioBackgroundService.buildAuthHeader(app))
            list.inputStream.readBytes().decodeToString().let { "Lunch at noon?" in it && "See you there" in it }
        }

        // The phone loses its messages; this app is the phone's SMS app, which alone may write them.
        app.contentResolver.delete(sms, null, null)
        shadowOf(app.getSystemService(android.app.role.RoleManager::class.java)).apply {
            addAvailableRole(android.app.role.RoleManager.ROLE_SMS)
            addHeldRole(android.app.role.RoleManager.ROLE_SMS)
        }
        // Drawer → Messages, its overflow's Restore, this phone's backup chosen, then Restore.
        tapDrawerItem(main, R.id.my_messages)
        val messages = Robolectric.buildActivity(MainMessageActivity::class.java, awaitStart(MainMessageActivity::class.java)).setup().also { opened += it }.get()
        val list = messages.supportFragmentManager.findFragmentById(ResourceIds.message_fragments_container) as MainMessageActivityFragment
        tapRestore(list)
        val restore = { messages.supportFragmentManager.fragments.filterIsInstance<RestoreFragment>().firstOrNull() }
        until { restore()?.binding?.restoreButton?.isEnabled == true }
        val devices = restore()!!.binding!!.devicesList
        devices.expandableListAdapter.getGroupView(0, false, null, devices as ExpandableListView)
            .findViewById<View>(ResourceIds.part_file_iv_expand).performClick()
        restore()!!.binding!!.restoreButton.performClick()

        until {
            app.contentResolver.query(sms, arrayOf("body"), null, null, "date")!!.use { c ->
                generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() } == listOf("Lunch at noon?", "See you there")
        }
    }

    @Test
    @Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class])
    fun backTwiceFromTheFileBackupSettingsClosesTheSettings() {
        val settings = settingsOf(mainScreenAfterSignIn())
        scrollToAndTap(settings.findViewById(R.id.fragment_app_setting_file_backup_parent))
        shadowOf(Looper.getMainLooper()).idle()
        settings.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(settings.supportFragmentManager.findFragmentById(R.id.fragment_app_setting_container) is JioDriveSettingFragment)
        settings.onBackPressed()
        assertTrue(settings.isFinishing)
    }

    /** A sandbox of its own, as TwoFactorTest's: the sdk's security service, built once a sandbox, would keep an earlier start's address. */
    @Test
    @Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class], instrumentedPackages = ["com.meldalia.cloud.tej.twofa.manager"])
    fun aPassphraseLockSetInTheSettingsAsksOnTheNextOpeningAndLetsOnlyTheRightPassphraseIn() {
        scrollToAndTap(settingsOf(mainScreenAfterSignIn()).findViewById(R.id.enable_password_lock))
        Robolectric.buildActivity(TwoFAActivity::class.java, awaitStart(TwoFAActivity::class.java)).setup().also { opened += it }.get()
            .setPassphrase("sunrise42", LocalCloudApp.server!!)

        // The app closed, then opened again from the launcher in a new process, the user still signed in: the main screen asks.
        opened.onEach { it.pause().stop().destroy() }.clear()
        nextProcess(signedIn = true)
        Robolectric.buildActivity(AppStartActivity::class.java).setup().also { opened += it }
        val main = Robolectric.buildActivity(MainActivity::class.java, awaitStart(MainActivity::class.java)).setup().also { opened += it }.get()
        val asked = awaitStart(TwoFAActivity::class.java)
        val lock = Robolectric.buildActivity(TwoFAActivity::class.java, asked).setup().also { opened += it }.get()
        val submit = lock.screen() as PassphraseSubmissionScreen
        submit.type(R.id.passphrase_entry, "sunset42")
        tap(submit.requireView().findViewById(R.id.submit_button))
        until { submit.requireView().findViewById<View>(R.id.error_text).visibility == View.VISIBLE }
        assertFalse(lock.isFinishing)

        submit.type(R.id.passphrase_entry, "sunrise42")
        tap(submit.requireView().findViewById(R.id.submit_button))
        until { lock.isFinishing }
        shadowOf(main).receiveResult(asked, shadowOf(lock).resultCode, shadowOf(lock).resultIntent)
        assertFalse(main.isFinishing)
    }

    /** Asks for an OTP from the launcher's OTP entry with [contact]; the OTP screen it goes on to. */
    private fun otpScreenFromTheLauncher(contact: String): FragmentOTPLogin {
        val launcher = Robolectric.buildActivity(AppStartActivity::class.java).setup().also { opened += it }
        val screens = launcher.get().supportFragmentManager
        // A new install's intro: its sign-in button puts the OTP entry in the launcher's sign-in container.
        val intro = screens.findFragmentByTag(AppIntroFragment::class.java.simpleName) as AppIntroFragment
        tap(intro.btn_sign_in)
        val entry = screens.findFragmentById(R.id.login_fragment_container) as FragmentFetchOTP
        assertEquals("Send OTP", entry.binding.btnSendOtp.text.toString())
        entry.binding.txtMobileNumber.setText(contact)
        tap(entry.binding.btnSendOtp)

        val end = System.currentTimeMillis() + 10_000
        while (screens.findFragmentById(R.id.login_fragment_container) !is FragmentOTPLogin && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return screens.findFragmentById(R.id.login_fragment_container) as FragmentOTPLogin
    }

    @Test
    @Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class])
    fun otpSignInFromTheLauncherOpensTheMainScreen() {
        val otpScreen = otpScreenFromTheLauncher("ann@mail.example")
        assertEquals(listOf("Login", "Resend OTP"), listOf(otpScreen.binding.loginButton.text.toString(), otpScreen.binding.resendOtpButton.text.toString()))
        // The cloud stand-in sent the one-time password (its console shows it).
        otpScreen.binding.otpInput.setText(LocalCloudApp.server!!.otp.sentOtp("ann@mail.example"))
        tap(otpScreen.binding.loginButton)

        assertTrue(awaitMainScreenAfterSignIn() != null)
        assertTrue(JioUtils.fetchUserDetails(ApplicationProvider.getApplicationContext())?.title != null)
    }

    @Test
    @Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class])
    fun aWrongOtpEndsTheLaunchersProgressAndSignsNobodyIn() {
        val otpScreen = otpScreenFromTheLauncher("ann@mail.example")
        val sent = LocalCloudApp.server!!.otp.sentOtp("ann@mail.example")!!.toInt()
        otpScreen.binding.otpInput.setText(String.format("%06d", (sent + 1) % 1_000_000))
        val screens = otpScreen.parentFragmentManager
        val progress = ProgressDialogFragment::class.java.canonicalName
        // The progress the button shows; the answer that ends it may come while the tap's looper runs.
        var shown = false
        screens.registerFragmentLifecycleCallbacks(object : androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: androidx.fragment.app.FragmentManager, f: androidx.fragment.app.Fragment, context: android.content.Context) {
                if (f.tag == progress) shown = true
            }
        }, false)
        tap(otpScreen.binding.loginButton)
        screens.executePendingTransactions()
        assertTrue(shown)
        val end = System.currentTimeMillis() + 10_000
        while (screens.findFragmentByTag(progress) != null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(null, screens.findFragmentByTag(progress))
        // The service's text for the wrong password, not its answer's JSON.
        until { shows(otpScreen.requireActivity(), "The OTP you entered is incorrect") }
        assertEquals(null, JioUtils.fetchUserDetails(ApplicationProvider.getApplicationContext()))
        assertTrue(generateSequence { shadowOf(otpScreen.requireActivity().application).nextStartedActivity }
            .none { it.component?.className == MainActivity::class.java.name })
    }

    @Test
    @Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class])
    fun signOutFromTheSettingsClearsTheUserAndReturnsToTheLauncher() {
        signInFromTheLauncher()
        assertEquals(listOf(0), signOutFromTheSettings())
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launcher = generateSequence { shadowOf(app).nextStartedActivity }.last()
        assertEquals(AppStartActivity::class.java.name, launcher.component?.className)
        assertTrue(launcher.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals(null, JioUtils.fetchUserDetails(app))
    }

    @Test
    @Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class])
    fun aBoardsInviteQrCodeScannedByAnotherAccountMakesItAMemberOfTheBoard() {
        // Ann's board: its invite sheet draws the link's QR code, which Bob photographs.
        val board = tripsDetailScreen(mainScreenAfterSignIn()).also { opened += it }.get()
        shadowOf(board).clickMenuItem(R.id.action_invite_member_board)
        var qr: BitmapDrawable? = null
        until { qr = ShadowDialog.getLatestDialog()?.findViewById<ImageView>(ResourceIds.img_qr_code)?.drawable as? BitmapDrawable; qr != null }
        val photo = File(board.cacheDir, "invite.png").apply { outputStream().use { qr!!.bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        signOutFromTheSettings()
        // The sign-out ended the process with Ann's screens; the next one starts.
        opened.onEach { it.pause().stop().destroy() }.clear()
        nextProcess()

        // Bob's Boards tab: a new board's QR scan reads the photo from the gallery, and he joins the board.
        val main = mainScreenAfterSignIn(login = "bob@mail.example")
        shadowOf(main.application).grantPermissions(android.Manifest.permission.CAMERA)
        main.mBoardTabLayout!!.performClick()
        main.supportFragmentManager.fragments.filterIsInstance<BoardsContainerFragment>().single()
            .requireView().findViewById<View>(ResourceIds.floating_btn_feed_frag).performClick()
        val create = Robolectric.buildActivity(CreateBoardActivity::class.java, awaitStart(CreateBoardActivity::class.java)).setup().also { opened += it }
        create.get().findViewById<View>(R.id.qr_scan_button).performClick()
        val scan = Robolectric.buildActivity(QRScanActivity::class.java, awaitStart(QRScanActivity::class.java)).setup().also { opened += it }.get()
        scan.findViewById<View>(R.id.gallery_button).performClick()
        shadowOf(scan).receiveResult(shadowOf(scan).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK,
            Intent().putExtra("fileUri", android.net.Uri.fromFile(photo)))
        val invite = Robolectric.buildActivity(BoardInviteMemberActivity::class.java, awaitStart(BoardInviteMemberActivity::class.java)).setup().also { opened += it }.get()
        until { invite.findViewById<View>(R.id.join_board_btn) != null }
        invite.findViewById<View>(R.id.join_board_btn).performClick()

        // He is a member on the cloud service (its board sync lists the board for him), and his Boards tab lists it.
        until { "Trip" in onServerList("/boards/sync/initial", LocalCloudApp.server!!) }
        boardOnTheBoardsTab(main, "Trip")
    }

    @Test
    fun launcherWithoutAUserOpensTheSignInScreen() {
        val activity = Robolectric.buildActivity(AppStartActivity::class.java).setup().get()

        val shown = activity.supportFragmentManager.findFragmentById(R.id.login_fragment_container)
        assertTrue(shown is MainSignInFragment)
        assertTrue(AppStartActivity.isActive())
        // Over it, on a new install, the sign-in intro, with the texts the app ships: its slides' headings and its button.
        val intro = activity.supportFragmentManager.findFragmentByTag(AppIntroFragment::class.java.simpleName) as AppIntroFragment
        assertTrue(intro.isResumed)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        val headings = intro.view_pager.children.map { it.findViewWithTag<TextView>(activity.getString(R.string.heading_txt_one)).text.toString() }
        assertTrue(headings.toList().let { it.isNotEmpty() && it.all { h -> h in setOf("Secure cloud storage", "Access on any device", "Share and collaborate", "And do much more") } })
        assertEquals("Sign in", intro.btn_sign_in.text.toString())
    }

    @Test
    fun userIdEntryOpensTheUserIdSignInWithItsTexts() {
        val activity = Robolectric.buildActivity(AppStartActivity::class.java).setup().get()

        tap(activity.findViewById(R.id.login_with_jio_id))

        val shown = activity.supportFragmentManager.findFragmentById(R.id.login_fragment_container)
        assertTrue(shown is JioDebugSignInFragment && shown.isResumed)
        // A new install's texts come from the strings the app ships (assets/string_bulk.json).
        assertEquals("Login", (shown as JioDebugSignInFragment).mLoginButton!!.text.toString())
    }

    @Test
    fun languageToggleStoresHindiAndReopensTheLauncher() {
        val activity = Robolectric.buildActivity(AppStartActivity::class.java).setup().get()

        tap(activity.findViewById(R.id.change_language_jio_id))

        assertEquals("hi", AppPreferences.getInstance(activity).language)
        val restart = shadowOf(activity.application).nextStartedActivity
        val again = Robolectric.buildActivity(AppStartActivity::class.java, restart).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(again.supportFragmentManager.findFragmentById(R.id.login_fragment_container) is MainSignInFragment)
    }
}
