package com.meldalia.cloud.tej.amiko.activity

import com.meldalia.cloud.tej.HostApp
import com.meldalia.cloud.tej.PhoneResultReceiver
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.amiko.fragment.CABFragment
import com.meldalia.cloud.tej.amiko.SignedInUser
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import com.meldalia.cloud.tej.amiko.fragment.RestoreFragment
import com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment
import android.Manifest
import android.view.View
import android.widget.TextView
import jio.cloud.drive.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ResourceIds
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galsavik.filesdk.until
import com.meldalia.cloud.tej.client.frag.CloudSignedInApp
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.robolectric.android.controller.ActivityController
import unnamed.StandInProviders
import unnamed.FileProviderUris
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.util.DriveConstants

/** Native graphics: the started App's own Robolectric sandbox, shared with the program's other start tests. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = HostApp::class)
class AmikoActivityTest {

    @Before
    fun signIn() = SignedInUser.signIn()

    @After
    fun stopTheAppsKoin() {
        SignedInUser.signOut()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun theDrawersContactsScreenShowsTheCloudAddressBook() {
        val activity = Robolectric.buildActivity(AmikoActivity::class.java).setup().get()

        val shown = activity.supportFragmentManager.findFragmentById(ResourceIds.amiko_fragments_container)
        assertTrue(shown is CABFragment)
        assertEquals("Contacts", shown!!.requireView().findViewById<AMTextView>(ResourceIds.title_toolbar).text.toString())
    }

    @Test
    fun theOverflowsRestoreOpensTheContactsRestoreScreen() {
        val activity = Robolectric.buildActivity(AmikoActivity::class.java).setup().get()
        val list = activity.supportFragmentManager.findFragmentById(ResourceIds.amiko_fragments_container)!!

        list.requireView().findViewById<Toolbar>(ResourceIds.cab_overflow_toolbar).menu.performIdentifierAction(ResourceIds.restore_action, 0)
        shadowOf(Looper.getMainLooper()).idle()

        val restore = activity.supportFragmentManager.findFragmentById(ResourceIds.amiko_fragments_container)
        assertTrue(restore is RestoreFragment)
        assertEquals("Restore title", restore!!.requireView().findViewById<AMTextView>(ResourceIds.title_toolbar).text.toString())
    }

    @Test
    fun theBackupButtonWithContactBackupOffOffersToTurnItOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        // The phone's sync adapters (none for contacts).
        ShadowContentResolver.setSyncAdapterTypes(arrayOf())
        val activity = Robolectric.buildActivity(AmikoActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.backup_cab_floating).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag(BackupDialogFragment::class.java.canonicalName)!!.requireView()
        assertEquals("Contact setting unchecked", dialog.findViewById<TextView>(R.id.message_text).text.toString())
        assertEquals("Action backup", dialog.findViewById<TextView>(R.id.contact_positive_button).text.toString())
    }
}

/** The drawer's contacts screen of a user signed in to the cloud service (its stand-in), with contacts on the phone. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = CloudSignedInApp::class, shadows = [PhoneResultReceiver::class])
class ContactsBackupTest {

    private val app: Context = ApplicationProvider.getApplicationContext()
    private var screen: ActivityController<AmikoActivity>? = null

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
        CloudSignedInApp.close()
    }

    /** How many contacts the account's backup on the cloud service holds (its snapshot summary, with the app's session). */
    private fun backedUp(): Int {
        val request = URL(CloudSignedInApp.server.url() + "/amiko/restore/snapshotSummary").openConnection() as HttpURLConnection
        request.setRequestProperty("Authorization", JioBackgroundService.buildAuthHeader(app))
        return JSONObject(request.inputStream.readBytes().decodeToString()).optJSONArray("restoreSummary")?.optJSONObject(0)?.optInt("count") ?: 0
    }

    @Test
    fun theBackupButtonBacksThePhonesContactsUp() {
        StandInProviders.addContact(app, "Ann", "+100")
        StandInProviders.addContact(app, "Bob", "+200")
        shadowOf(app as Application).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        // As on a phone, the app's calls reach its settings provider as its own package (which the provider checks).
        shadowOf(ShadowContentResolver.getProvider(FileProviderUris.ToolsAndSettings.getContentUri())).setCallingPackage(app.packageName)
        // The first run's network choice stores the phone's default settings (NetworkPreferenceFragment), contact backup on.
        SharedSettingManager.getInstance()!!.insertDefaultSettingInAllPackages(app, DriveConstants.NetworkPreference.WIFI_AND_CELLULAR.networkPreference)
        val activity = Robolectric.buildActivity(AmikoActivity::class.java).setup().also { screen = it }.get()
        val dialog = { activity.supportFragmentManager.findFragmentByTag(BackupDialogFragment::class.java.canonicalName) as? BackupDialogFragment }

        // The backup button counts the changes, then offers to back them up.
        activity.findViewById<View>(R.id.backup_cab_floating).performClick()
        until { dialog()?.dialogId == BackupDialogFragment.BACKUP_CONTACTS && dialog()!!.binding?.continueButton?.visibility == View.VISIBLE }
        assertEquals("2 Contacts to be backed up", dialog()!!.binding!!.messageText.text.toString())
        dialog()!!.requireView().findViewById<View>(R.id.contact_positive_button).performClick()

        until { backedUp() == 2 }
    }
}
