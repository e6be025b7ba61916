package com.meldalia.cloud.tej.privatefolder

import com.galsavik.filesdk.scrollToAndTap
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.fragments.FolderFragment
import com.galsavik.filesdk.fragments.UIAlertFragment
import com.galsavik.filesdk.shown
import com.galsavik.filesdk.tile
import com.meldalia.cloud.tej.privatefolder.ui.PFPasswordSubmissionScreen
import com.meldalia.cloud.tej.privatefolder.ui.PrivateFolderActivityOnboard
import com.vallelia.jio.jiosdk.http.UploadHttpTasks
import com.vallelia.jio.jiosdk.model.PFSession
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Before
import unnamed.ErrorCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.galsavik.filesdk.fragments.ComponentFragment
import com.galsavik.filesdk.until
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.frag.MyFilesContainerFragment
import com.meldalia.cloud.tej.amiko.activity.AppSettingActivity
import com.meldalia.cloud.tej.client.frag.CloudSignedInApp
import com.meldalia.cloud.tej.privatefolder.ui.PFCreateResetPasswordFragment
import com.meldalia.cloud.tej.privatefolder.ui.PFDeleteConfirmationDialogFragment
import com.meldalia.cloud.tej.privatefolder.ui.PFEnterOTPScreen
import com.meldalia.cloud.tej.privatefolder.ui.PFManageFragment
import com.meldalia.cloud.tej.privatefolder.ui.PFSetupFragment
import com.meldalia.cloud.tej.privatefolder.ui.PrivateFolderActivity
import jio.cloud.drive.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.PrivateFolderNavigator

/** An account whose private folder was set up on another phone (password "secret1") before it signs in on this one. */
class PrivateFolderOwnerApp : CloudSignedInApp() {
    override fun beforeSignIn() {
        folderKey = server.addPrivateFolder("ann@mail.example", "secret1")
    }

    companion object {
        lateinit var folderKey: String
    }
}

private fun PrivateFolderActivity.screen(): Fragment? =
    (supportFragmentManager.findFragmentById(R.id.private_folder_nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment

private fun Fragment.type(id: Int, text: String) = requireView().findViewById<EditText>(id).setText(text)

private fun Fragment.tap(id: Int) = com.galsavik.filesdk.tap(requireView().findViewById<View>(id))

/**
 * The private folder's password check that [from] started (request 206): a wrong password is refused, the folder's
 * ("secret1") is taken, and the check closes with its result, which [from] receives; [opened] keeps the check.
 */
fun passwordCheckPassed(from: android.app.Activity, opened: MutableList<ActivityController<*>>) {
    until { shadowOf(from).peekNextStartedActivity() != null }
    val request = shadowOf(from).nextStartedActivity
    assertEquals(PrivateFolderActivityOnboard::class.java.name, request.component!!.className)
    val check = Robolectric.buildActivity(PrivateFolderActivityOnboard::class.java, request).setup().also { opened += it }.get()
    val password = check.screen() as PFPasswordSubmissionScreen
    password.type(R.id.passphrase_input, "wrong12")
    password.tap(R.id.submit_button)
    until { password.requireView().findViewById<View>(R.id.error_message_text).visibility == View.VISIBLE }
    assertFalse(check.isFinishing)
    password.type(R.id.passphrase_input, "secret1")
    password.tap(R.id.submit_button)
    until { check.isFinishing }
    shadowOf(from).receiveResult(request, shadowOf(check).resultCode, shadowOf(check).resultIntent)
}

/** The private folder's screens (PrivateFolderActivity and its graph) as their openers start them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = CloudSignedInApp::class)
class PrivateFolderScreensTest {

    private val opened = mutableListOf<ActivityController<*>>()

    /** A new process holds no private folder session; the test JVM keeps an earlier test's. */
    @Before
    fun noSession() = PFSession.clearSessionData()

    @After
    fun close() {
        opened.reversed().forEach { it.pause().stop().destroy() }
        CloudSignedInApp.close()
    }

    private fun privateFolder(intent: Intent): PrivateFolderActivity {
        assertEquals(PrivateFolderActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(PrivateFolderActivity::class.java, intent).setup().also { opened += it }.get()
    }

    @Test
    fun thePrivateFolderIsSetUpThroughItsScreensThenListedInMyFilesAndTheSettingsOpenItsManageScreenWhoseDeleteAsksFirst() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { opened += it }.get()
        PrivateFolderNavigator().openSetupFolder(host, null)
        val setUp = privateFolder(shadowOf(host).nextStartedActivity)
        (setUp.screen() as PFSetupFragment).tap(R.id.setup_button)
        until { setUp.screen() is PFCreateResetPasswordFragment }
        // The screen empties its fields once it is shown.
        shadowOf(Looper.getMainLooper()).idle()
        val password = setUp.screen()!!
        password.type(R.id.et_passphrase, "secret1")
        password.type(R.id.et_confirm_passphrase, "secret1")
        password.tap(R.id.btn_get_otp)
        until { setUp.screen() is PFEnterOTPScreen }
        val otp = setUp.screen()!!
        otp.type(R.id.enterOtpEditText, CloudSignedInApp.server.sentPrivateFolderOtp("ann@mail.example")!!)
        otp.tap(R.id.submit_otp_passphrase)
        // Set up: the activity closes with the overlay's colour as its result.
        until { setUp.isFinishing }
        assertEquals(Color.WHITE, shadowOf(setUp).resultCode)

        // My Files on the main screen's Files tab lists the private folder now.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()
        main.mBoardFilesLayout!!.performClick()
        val tab = main.supportFragmentManager.fragments.single { it.isVisible } as MyFilesContainerFragment
        val myFiles = { tab.getTopFragment() as? ComponentFragment }
        val entry = { myFiles()?.containerModel?.components?.firstOrNull { it.id == "filesList" }?.items?.firstOrNull { it.id == "privateFolder_fixed" } }
        until { entry() != null }

        // The settings screen's private folder row.
        val settings = Robolectric.buildActivity(AppSettingActivity::class.java).setup().also { opened += it }.get()
        scrollToAndTap(settings.findViewById(R.id.llPrivateFolder))
        val manage = privateFolder(shadowOf(settings).nextStartedActivity)
        (manage.screen() as PFManageFragment).tap(R.id.tvDeletePrivateFolder)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(manage.supportFragmentManager.findFragmentByTag("PFDismissDialogFragment") is PFDeleteConfirmationDialogFragment)
    }

    @Test
    @Config(application = PrivateFolderOwnerApp::class)
    fun moveToPrivateFolderFromTheFilesTabAsksThePasswordRefusesAWrongOneThenMovesTheFileIntoTheFolder() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // notes.txt uploaded from another device of the user (the sdk's single-file upload).
        val file = File(app.cacheDir, "notes.txt").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val upload = ISdkEventInterface.UploadItem().apply { absolutePath = file.path; displayPath = file.path; parentKey = CloudSignedInApp.signedIn.region; imageSize = 3 }
        var key: String? = null
        UploadHttpTasks(app).uploadFileSingle(upload, CloudSignedInApp.signedIn.region, { key = JSONObject(it).getString("objectKey") },
            object : ErrorCallback { override fun onError(t: Throwable?) { throw AssertionError(t) } }, null, false, "h-notes", false)

        // Cloud Files on the main screen's Files tab, and the file's option sheet's Move to private folder, then Continue.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()
        main.mBoardFilesLayout!!.performClick()
        val tab = main.supportFragmentManager.fragments.single { it.isVisible } as MyFilesContainerFragment
        val top = { tab.getTopFragment() as? ComponentFragment }
        until { top()?.tile("Cloud Files") != null }
        top()!!.tile("Cloud Files")!!.performClick()
        until { (top() as? FolderFragment)?.shown()?.contains("notes.txt") == true }
        val ui = FilesContainer.uiDependencyContainer
        val item = FilesContainer.dependencyContainer.getItemModelFromObjectKey(key!!)!!
        ui.actionHandler.processAction(ActionTypes.moveToPrivateFolder, item, ui.metaDataFromItemModel(item), top())
        val alert = { tab.childFragmentManager.fragments.filterIsInstance<UIAlertFragment>().singleOrNull() }
        until { alert()?.isResumed == true }
        alert()!!.top_button.performClick()

        // The password check: a wrong password is refused, the folder's opens it and the check closes with the files.
        passwordCheckPassed(main, opened)

        // The file is in the private folder on the service (asked with the folder's password the app holds now).
        val parent = {
            val info = URL(CloudSignedInApp.server.url() + "/nms/metadata/$key/info").openConnection() as HttpURLConnection
            info.setRequestProperty("Authorization", JioBackgroundService.buildAuthHeader(app))
            info.setRequestProperty("X-PPF-TOKEN", PFSession.getEncPpfHash())
            JSONObject(info.inputStream.readBytes().decodeToString()).getString("parentObjectKey")
        }
        until { parent() == PrivateFolderOwnerApp.folderKey }
    }
}
