package com.meldalia.cloud.tej.stbpin

import com.galsavik.filesdk.tap
import com.galsavik.filesdk.until
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.meldalia.cloud.tej.HostApp
import com.meldalia.cloud.tej.amiko.SignedInUser
import com.meldalia.cloud.tej.client.app.FrsActivity
import com.meldalia.cloud.tej.frs.FrsNetworkSelectionScreen
import com.meldalia.cloud.tej.frs.FrsPermissionsScreen
import com.meldalia.cloud.tej.frs.FrsViewModel
import androidx.navigation.fragment.NavHostFragment
import com.meldalia.cloud.tej.privatefolder.ui.PFDeleteConfirmationDialogFragment
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import java.util.concurrent.CountDownLatch
import jio.cloud.drive.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContentProvider
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.util.ReflectionHelpers
import unnamed.PreferencesManager
import unnamed.ResourceIds

/**
 * The set-top box PIN setting and the first-run setup (nothing opens either: started directly) and the private
 * folder's delete confirmation.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A sandbox of its own (the extra instrumented package sets it apart): the backup settings the first-run setup
// stores stay behind in the sdk's process-wide objects, which the messages backup tests of the shared sandbox read.
@Config(application = HostApp::class, instrumentedPackages = ["com.meldalia.cloud.tej.frs"])
class ShellScreensTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val opened = ArrayList<ActivityController<*>>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun signIn() = SignedInUser.signIn()

    @After
    fun closeAndStopTheAppsKoin() {
        opened.forEach { it.pause().stop().destroy() }
        idle()
        // The sdk's preferences objects outlive a test: a PIN one test turned on would still be on in the next.
        LoginPrefManager.getInstance(context)!!.remove("com.meldalia.cloud.tej.STB_PIN_PREF_LOCK_STATUS")
        PreferencesManager.getOrCreate(context)!!.remove("com.meldalia.cloud.tej.stbpin_pref_save_pin")
        SignedInUser.signOut()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun aPinTypedTwiceTurnsTheSetTopBoxPinOn() {
        val activity = Robolectric.buildActivity(SetStbPinActivity::class.java, Intent(context, SetStbPinActivity::class.java))
            .also { opened.add(it) }.setup().get()
        idle()
        val details = activity.supportFragmentManager.findFragmentById(ResourceIds.fragment_app_setting_container) as StbpinDetailsFreagment
        assertFalse(details.binding!!.stbPinSwitch.isChecked)

        tap(details.binding!!.stbPinLayout)
        idle()
        val create = activity.currentFragment as StbPinCreateFragment
        val pin = create.getBinding()!!.txtPinEntry2
        pin.setText("1234")
        pin.setText("1243")
        assertTrue(create.getBinding()!!.txtPinError.isShown)
        assertEquals("STB PIN match error", create.getBinding()!!.txtPinError.text.toString())
        pin.setText("1234")
        idle()

        assertEquals("true", LoginPrefManager.getInstance(context)!!.getString("com.meldalia.cloud.tej.STB_PIN_PREF_LOCK_STATUS", "false"))
        val shown = activity.supportFragmentManager.fragments.last { it.isVisible } as StbpinDetailsFreagment
        assertTrue(shown.binding!!.stbPinSwitch.isChecked)
    }

    @Test
    fun aPinConfirmedJustBeforeTheScreenTurnsIsStillTurnedOn() {
        val screen = Robolectric.buildActivity(SetStbPinActivity::class.java, Intent(context, SetStbPinActivity::class.java))
            .also { opened.add(it) }.setup()
        idle()
        tap((screen.get().supportFragmentManager.findFragmentById(ResourceIds.fragment_app_setting_container) as StbpinDetailsFreagment).binding!!.stbPinLayout)
        idle()
        // A slow server: the sdk's service answers only once the phone has turned the screen.
        val answer = CountDownLatch(1)
        ReflectionHelpers.getField<Handler>(JioBackgroundService.instance, "serviceHandler").post { answer.await() }
        val pin = (screen.get().currentFragment as StbPinCreateFragment).getBinding()!!.txtPinEntry2
        pin.setText("1234")
        pin.setText("1234")
        screen.recreate()
        answer.countDown()

        until { LoginPrefManager.getInstance(context)!!.getString("com.meldalia.cloud.tej.STB_PIN_PREF_LOCK_STATUS", "false") == "true" }
    }

    @Test
    fun theDeleteConfirmationClosesOnKeepFolder() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { opened.add(it) }.setup().get()
        val dialog = PFDeleteConfirmationDialogFragment.newInstance()
        dialog.show(host.supportFragmentManager, "PFDismissDialogFragment")
        idle()
        val sheet = dialog.requireDialog()
        assertEquals("Delete permanently", sheet.findViewById<TextView>(R.id.btn_delete_permanently).text.toString())

        tap(sheet.findViewById(R.id.btn_keep_folder))
        idle()
        assertFalse(sheet.isShowing)
    }

    @Test
    fun theFirstRunSetupGoesFromTheDataTypesThroughTheNetworkToThePermissions() {
        // As on a phone, the app's calls reach its settings provider as its own package (which the provider checks),
        // and the phone lists its sync adapters' types; Robolectric's host has neither.
        Shadow.extract<ShadowContentProvider>(ShadowContentResolver.getProvider(Uri.parse("content://${context.packageName}.JioDriveSettingsProvider")))
            .setCallingPackage(context.packageName)
        ShadowContentResolver.setSyncAdapterTypes(arrayOf())
        val activity = Robolectric.buildActivity(FrsActivity::class.java, Intent(context, FrsActivity::class.java))
            .also { opened.add(it) }.setup().get()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(ResourceIds.nav_host_fragment) as NavHostFragment
        fun shown() = host.childFragmentManager.primaryNavigationFragment

        activity.findViewById<android.view.View>(R.id.frs_photos_switch).performClick()
        activity.findViewById<android.view.View>(R.id.frs_ds_continue_btn).performClick()
        idle()
        assertTrue(shown() is FrsNetworkSelectionScreen)

        activity.findViewById<android.view.View>(R.id.radio_wifi_only).performClick()
        activity.findViewById<android.view.View>(R.id.frs_nw_continue_btn).performClick()
        idle()
        assertTrue(shown() is FrsPermissionsScreen)
        // The network picked is the account's setting now: Wi-Fi only.
        assertEquals(1, FrsViewModel().fetchNetworkSettings())
    }
}
