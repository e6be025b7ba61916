package com.meldalia.cloud.tej.privatefolder

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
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

/** The private folder's screens (PrivateFolderActivity and its graph) as their openers start them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = CloudSignedInApp::class)
class PrivateFolderScreensTest {

    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun close() {
        opened.reversed().forEach { it.pause().stop().destroy() }
        CloudSignedInApp.close()
    }

    private fun privateFolder(intent: Intent): PrivateFolderActivity {
        assertEquals(PrivateFolderActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(PrivateFolderActivity::class.java, intent).setup().also { opened += it }.get()
    }

    private fun PrivateFolderActivity.screen(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.private_folder_nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    private fun Fragment.type(id: Int, text: String) = requireView().findViewById<EditText>(id).setText(text)

    private fun Fragment.tap(id: Int) = requireView().findViewById<View>(id).performClick()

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
        settings.findViewById<View>(R.id.llPrivateFolder).performClick()
        val manage = privateFolder(shadowOf(settings).nextStartedActivity)
        (manage.screen() as PFManageFragment).tap(R.id.tvDeletePrivateFolder)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(manage.supportFragmentManager.findFragmentByTag("PFDismissDialogFragment") is PFDeleteConfirmationDialogFragment)
    }
}
