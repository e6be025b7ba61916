package com.meldalia.cloud.tej.privatefolder

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.galsavik.filesdk.until
import com.meldalia.cloud.tej.amiko.activity.AppSettingActivity
import com.meldalia.cloud.tej.client.frag.CloudSignedInApp
import com.meldalia.cloud.tej.privatefolder.ui.PFDeleteConfirmationDialogFragment
import com.meldalia.cloud.tej.privatefolder.ui.PFManageFragment
import com.meldalia.cloud.tej.privatefolder.ui.PFSetupFragment
import com.meldalia.cloud.tej.privatefolder.ui.PrivateFolderActivity
import com.meldalia.cloud.tej.privatefolder.viewmodel.PrivateFolderViewModel
import com.meldalia.cloud.tej.privatefolder.viewmodel.PrivateFolderViewModel.UiState
import jio.cloud.drive.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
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

    private val app: Context = ApplicationProvider.getApplicationContext()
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

    /** Sets the private folder up on the cloud service as the set-up screens do: the one-time password sent and given back. */
    private fun setUpPrivateFolder() {
        val model = PrivateFolderViewModel(GlobalContext.get().get())
        val states = ArrayList<UiState>()
        model.privateFolderStates.observeForever { states.add(it) }
        model.handleSendOtp(app)
        until { states.isNotEmpty() }
        val otp = CloudSignedInApp.server.sentPrivateFolderOtp("ann@mail.example")
        model.enablePrivateFolder(app, (states[0] as UiState.SendOtpResult).result.requestId, otp, enteredPassword = "1234")
        until { states.size > 1 }
        assertTrue((states[1] as UiState.PfActionResult).result.status)
    }

    @Test
    fun theSetUpScreenOpensAndASetUpFolderIsManagedFromTheSettingsWhoseDeleteAsksFirst() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { opened += it }.get()
        PrivateFolderNavigator().openSetupFolder(host, null)
        assertTrue(privateFolder(shadowOf(host).nextStartedActivity).screen() is PFSetupFragment)

        setUpPrivateFolder()
        // The settings screen's private folder row.
        val settings = Robolectric.buildActivity(AppSettingActivity::class.java).setup().also { opened += it }.get()
        settings.findViewById<android.view.View>(R.id.llPrivateFolder).performClick()
        val pf = privateFolder(shadowOf(settings).nextStartedActivity)
        val manage = pf.screen() as PFManageFragment
        manage.requireView().findViewById<android.view.View>(R.id.tvDeletePrivateFolder).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(pf.supportFragmentManager.findFragmentByTag("PFDismissDialogFragment") is PFDeleteConfirmationDialogFragment)
    }
}
