package com.meldalia.cloud.tej.amiko.fragment

import com.meldalia.cloud.tej.client.app.tapDrawerItem
import com.galsavik.filesdk.scrollToAndTap
import com.galsavik.filesdk.tap
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galsavik.filesdk.until
import com.meldalia.cloud.tej.PhoneResultReceiver
import com.meldalia.cloud.tej.amiko.activity.AppSettingActivity
import com.meldalia.cloud.tej.amiko.activity.NewStorageActivity
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.frag.CloudSignedInApp
import com.meldalia.cloud.tej.client.frag.DeleteAccountFragment
import com.meldalia.cloud.tej.client.ui.WaitingDialog
import com.vallelia.jio.jiosdk.LocalCloud
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.util.DriveConstants
import jio.cloud.drive.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** The pages the settings rows open (when to back up, delete account, storage's promotions), on the cloud service's stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = CloudSignedInApp::class, shadows = [PhoneResultReceiver::class])
class SettingsPagesTest {

    private val app: Context = ApplicationProvider.getApplicationContext()
    private val opened = ArrayList<ActivityController<*>>()
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get() }

    @After
    fun close() {
        opened.reversed().forEach { it.pause().stop().destroy() }
        CloudSignedInApp.close()
    }

    /** Drawer → Settings. */
    private fun settings(): AppSettingActivity {
        tapDrawerItem(main, R.id.my_settings)
        shadowOf(Looper.getMainLooper()).idle()
        val intent = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == AppSettingActivity::class.java.name }
        return Robolectric.buildActivity(AppSettingActivity::class.java, intent).setup().also { opened += it }.get()
    }

    private fun AppSettingActivity.page() = supportFragmentManager.findFragmentById(R.id.fragment_app_setting_container)

    @Test
    fun theBackupNetworkChosenIsStoredAndSentToTheService() {
        // As on a phone, the app's calls reach its settings provider as its own package (which the provider checks).
        shadowOf(ShadowContentResolver.getProvider(Uri.parse("content://${app.packageName}.JioDriveSettingsProvider")))
            .setCallingPackage(app.packageName)
        val screen = settings()
        scrollToAndTap(screen.findViewById(R.id.setting_row_when_to_backup))
        shadowOf(Looper.getMainLooper()).idle()
        val page = screen.page() as NetworkSettingFragment
        tap(page.requireView().findViewById(R.id.settings_wifi_only_select_radio))

        fun stored() = SharedSettingManager.getInstance()!!.getCurrentAppSettings(app)
            .firstOrNull { it.settingID == DriveConstants.SettingKey.BACKUP_NETWORK_SETTING.getId() }?.currentValue
        until { stored() == DriveConstants.NetworkPreference.WIFI_ONLY.networkPreference.toString() }
        // Back from the page and from Settings, which sends the settings as it stops.
        screen.onBackPressed()
        screen.onBackPressed()
        opened.removeAt(opened.size - 1).pause().stop().destroy()
        // The account's settings on the service: Wi-Fi only.
        until { accountSettings().optString("connectionType") == "W" }
    }

    /** The account's settings as the service keeps them (its settings request, with the app's session). */
    private fun accountSettings(): JSONObject {
        val request = URL(CloudSignedInApp.server.url() + "/app/settings").openConnection() as HttpURLConnection
        request.setRequestProperty("Authorization", JioBackgroundService.buildAuthHeader(app))
        return JSONObject(request.inputStream.readBytes().decodeToString())
    }

    @Test
    fun deletingTheAccountRemovesItSoItsNextSignInOpensANewOne() {
        // The user's id (the sdk keeps it as the user's title).
        val deleted = CloudSignedInApp.signedIn.title!!
        val screen = settings()
        scrollToAndTap(screen.findViewById(R.id.app_setting_delete_account))
        shadowOf(Looper.getMainLooper()).idle()
        val page = screen.page() as DeleteAccountFragment
        tap(page.requireView().findViewById(R.id.delete_acc_button))
        // The sheet that asks again.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete_acc_button))

        // Once the service has answered, the app signs the user out (its wait shows); the next sign-in with the same
        // login is a new account.
        until { screen.supportFragmentManager.fragments.any { it is WaitingDialog } }
        assertNotEquals(deleted, LocalCloud.signIn(app, "ann@mail.example", "secret").title)
    }

    @Test
    fun theStorageScreensPromotionsRowOpensThePromotions() {
        val intent = settings().run {
            scrollToAndTap(findViewById(R.id.storage_parent))
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(this).nextStartedActivity
        }
        val storage = Robolectric.buildActivity(NewStorageActivity::class.java, intent).setup().also { opened += it }.get()
        scrollToAndTap(storage.findViewById(R.id.pramotional_storage_container))
        shadowOf(Looper.getMainLooper()).idle()
        val promotions = storage.supportFragmentManager.fragments.single { it is PramotionalFragment }
        until { promotions.requireView().findViewById<TextView>(R.id.header_text).text.isNotEmpty() }

        tap(promotions.requireView().findViewById(R.id.fragment_backup_preference_back_button))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(storage.supportFragmentManager.fragments.none { it is PramotionalFragment })
    }
}
