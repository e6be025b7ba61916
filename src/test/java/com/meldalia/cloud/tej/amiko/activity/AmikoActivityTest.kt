package com.meldalia.cloud.tej.amiko.activity

import com.meldalia.cloud.tej.HostApp
import com.meldalia.cloud.tej.PhoneResultReceiver
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.amiko.fragment.CABFragment
import com.meldalia.cloud.tej.amiko.SignedInUser
import android.os.Looper
import com.meldalia.cloud.tej.amiko.fragment.RestoreFragment
import com.meldalia.cloud.tej.amiko.fragment.MergeListFragment
import androidx.fragment.app.DialogFragment
import com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment
import com.meldalia.cloud.tej.amiko.fragment.RestoreDialogFragment
import android.provider.ContactsContract.RawContacts
import android.widget.ListView
import android.Manifest
import android.view.View
import android.widget.TextView
import jio.cloud.drive.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.util.ReflectionHelpers
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.backup.CommandHandler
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
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.android.controller.ActivityController
import unnamed.StandInProviders
import unnamed.FileProviderUris
import android.content.Intent
import com.meldalia.cloud.tej.client.app.WelcomeActivity
import com.meldalia.cloud.tej.amiko.contactdetail.ContactDetailActivity
import com.meldalia.cloud.tej.client.app.CabSearchActivity
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.filesdk.exactly
import com.galsavik.filesdk.tap
import com.meldalia.cloud.tej.tapMenuRow
import com.meldalia.cloud.tej.tapOverflowItem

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

        tapOverflowItem(list.requireView().findViewById(ResourceIds.cab_overflow_toolbar), ResourceIds.restore_action)
        until { activity.supportFragmentManager.findFragmentById(ResourceIds.amiko_fragments_container) is RestoreFragment }

        val restore = activity.supportFragmentManager.findFragmentById(ResourceIds.amiko_fragments_container)
        assertEquals("Restore title", restore!!.requireView().findViewById<AMTextView>(ResourceIds.title_toolbar).text.toString())
    }

    @Test
    fun theBackupButtonWithContactBackupOffOffersToTurnItOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        // The phone's sync adapters (none for contacts).
        ShadowContentResolver.setSyncAdapterTypes(arrayOf())
        val activity = Robolectric.buildActivity(AmikoActivity::class.java).setup().get()

        tap(activity.findViewById(R.id.backup_cab_floating))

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
    private val screens = ArrayList<ActivityController<*>>()

    @After
    fun close() {
        screens.reversed().forEach { it.pause().stop().destroy() }
        CloudSignedInApp.close()
        // The backup's command builder keeps the first context it is given (this test's application); later tests get their own.
        ReflectionHelpers.setStaticField(CommandHandler::class.java, "sCommandHandler", null)
    }

    /** How many contacts the account's backup on the cloud service holds (its snapshot summary, with the app's session). */
    private fun backedUp(): Int {
        val request = URL(CloudSignedInApp.server.url() + "/amiko/restore/snapshotSummary").openConnection() as HttpURLConnection
        request.setRequestProperty("Authorization", JioBackgroundService.buildAuthHeader(app))
        return JSONObject(request.inputStream.readBytes().decodeToString()).optJSONArray("restoreSummary")?.optJSONObject(0)?.optInt("count") ?: 0
    }

    private fun <T : android.app.Activity> open(type: Class<T>, intent: Intent?): T = Robolectric.buildActivity(type, intent).setup().also { screens += it }.get()

    /**
     * [contacts] on the phone, the first run's backup network chosen after the sign-in (Wi-Fi and mobile data), then the
     * contacts screen's backup button: the screen once the cloud service holds them.
     */
    private fun backUp(vararg contacts: Pair<String, String>): AmikoActivity {
        contacts.forEach { (name, phone) -> StandInProviders.addContact(app, name, phone) }
        shadowOf(app as Application).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        // As on a phone, the app's calls reach its settings provider as its own package (which the provider checks).
        shadowOf(ShadowContentResolver.getProvider(FileProviderUris.ToolsAndSettings.getContentUri())).setCallingPackage(app.packageName)
        // The first run's network step, as the sign-in opens it, stores the phone's default backup settings.
        val welcome = open(WelcomeActivity::class.java, Intent(app, WelcomeActivity::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        tap(welcome.findViewById(R.id.wifi_and_cellular_option))
        until { shadowOf(welcome).peekNextStartedActivity() != null }
        val activity = open(AmikoActivity::class.java, null)
        val dialog = { activity.supportFragmentManager.findFragmentByTag(BackupDialogFragment::class.java.canonicalName) as? BackupDialogFragment }

        // The backup button counts the changes, then offers to back them up.
        tap(activity.findViewById(R.id.backup_cab_floating))
        until { dialog()?.dialogId == BackupDialogFragment.BACKUP_CONTACTS && dialog()!!.binding?.continueButton?.visibility == View.VISIBLE }
        assertEquals("${contacts.size} Contacts to be backed up", dialog()!!.binding!!.messageText.text.toString())
        tap(dialog()!!.requireView().findViewById(R.id.contact_positive_button))

        // The cloud service holds them once the backup has ended.
        until { AMUtils.getBackupStatus(app) == 102 && backedUp() == contacts.size }
        return activity
    }

    @Test
    fun theBackupButtonBacksThePhonesContactsUp() {
        backUp("Ann" to "+100", "Bob" to "+200")
    }

    /** The phone's contacts (those not deleted). */
    private fun onThePhone(): Int = app.contentResolver.query(RawContacts.CONTENT_URI, null, "${RawContacts.DELETED} = 0", null, null)!!.use { it.count }

    @Test
    fun theOverflowsRestoreBringsTheBackedUpContactsIntoAnEmptiedPhone() {
        val activity = backUp("Ann" to "+100", "Bob" to "+200")
        app.contentResolver.delete(RawContacts.CONTENT_URI, null, null)
        val devices = { activity.supportFragmentManager.findFragmentByTag("restore_modify_dialog") as? RestoreDialogFragment }

        // The overflow's Restore lists the backup; its row opens the account screen (a tap within a second of the last is let go).
        tapOverflowItem(activity.findViewById(R.id.cab_overflow_toolbar), R.id.restore_action)
        until { activity.findViewById<View>(R.id.contact_restore_btn) != null || run { activity.findViewById<ListView>(R.id.restore_list)?.getChildAt(0)?.takeIf { it.width > 0 }?.let { tap(it) }; false } }
        // Its restore button (once the backup's message has left it) asks for the devices, whose restore button starts it.
        until { activity.findViewById<View>(R.id.snackbar_text)?.isShown != true }
        tap(activity.findViewById(R.id.contact_restore_btn))
        until { devices()?.binding?.positiveButton?.isShown == true }
        tap(devices()!!.binding!!.positiveButton)

        until { AMUtils.getRestoreStatus(app) == 102 && onThePhone() == 2 }
    }

    @Test
    fun aDeviceUncheckedInTheRestoreDevicesDialogIsNotAmongTheDevicesRestored() {
        val activity = backUp("Ann" to "+100", "Bob" to "+200")
        // Another phone of the account backs Cy up, as the sdk's backup request sends a contact: the backup holds two devices.
        val jcard = JSONArray().put("vcard").put(JSONArray().put(JSONArray("""["version",{},"text","4.0"]""")).put(JSONArray("""["fn",{},"text","Cy"]""")))
        val otherPhone = URL(CloudSignedInApp.server.url() + "/amiko/backup/contacts").openConnection() as HttpURLConnection
        otherPhone.requestMethod = "POST"
        otherPhone.doOutput = true
        otherPhone.setRequestProperty("Authorization", JioBackgroundService.buildAuthHeader(app))
        otherPhone.setRequestProperty("X-Device-Key", "other-phone")
        val add = JSONObject().put("operation", "add").put("dguid", "1").put("vcard", jcard.toString())
        otherPhone.outputStream.use { it.write(JSONObject().put("contacts", JSONArray().put(add)).toString().toByteArray()) }
        assertEquals(200, otherPhone.responseCode)
        val devices = { activity.supportFragmentManager.findFragmentByTag("restore_modify_dialog") as? RestoreDialogFragment }

        // The overflow's Restore, the backup's row and its restore button open the devices dialog (as in the restore above).
        tapOverflowItem(activity.findViewById(R.id.cab_overflow_toolbar), R.id.restore_action)
        until { activity.findViewById<View>(R.id.contact_restore_btn) != null || run { activity.findViewById<ListView>(R.id.restore_list)?.getChildAt(0)?.takeIf { it.width > 0 }?.let { tap(it) }; false } }
        until { activity.findViewById<View>(R.id.snackbar_text)?.isShown != true }
        tap(activity.findViewById(R.id.contact_restore_btn))
        until { devices()?.binding?.positiveButton?.isShown == true }
        // The other phone's row, tapped, unchecks it: the devices to restore are the others.
        val other = { devices()!!.binding!!.deviceList.getChildAt(devices()!!.mDevices!!.indexOfFirst { it.deviceKey == "other-phone" }) }
        until { (other()?.width ?: 0) > 0 }
        tap(other())
        until { devices()!!.checkedDevices?.get("other-phone") == false }
        assertEquals(devices()!!.mDevices!!.map { it.deviceKey } - "other-phone", devices()!!.getCheckedDevices().map { it.deviceKey })
    }

    /** The next screen of [type] the app has started. */
    private fun started(type: Class<*>): Intent {
        var intent: Intent? = null
        until { generateSequence { shadowOf(app as Application).nextStartedActivity }.firstOrNull { it.component?.className == type.name }?.also { intent = it } != null }
        return intent!!
    }

    private fun list(dedupe: DeDupeActivity) = dedupe.supportFragmentManager.findFragmentByTag(MergeListFragment::class.java.canonicalName) as MergeListFragment

    /** Two backed-up Ann's, then the overflow's Merge: the duplicates screen, once it lists them as one group. */
    private fun duplicates(): DeDupeActivity {
        val activity = backUp("Ann" to "+100", "Ann" to "+200")
        tapOverflowItem(activity.findViewById(R.id.cab_overflow_toolbar), R.id.merge_action)
        val dedupe = open(DeDupeActivity::class.java, started(DeDupeActivity::class.java))
        until { list(dedupe).binding?.recyclerView?.adapter?.itemCount == 1 }
        return dedupe
    }

    @Test
    fun theOverflowsMergeMergesTheBackedUpDuplicates() {
        val dedupe = duplicates()

        // Its menu's Merge all, once confirmed, leaves one Ann on the cloud service and no duplicates to show.
        tapMenuRow(list(dedupe).popup!!.menu.findItem(R.id.merge_all_action).title!!) { tap(list(dedupe).binding!!.menuButton) }
        val confirm = { (dedupe.supportFragmentManager.findFragmentByTag("MergeAllDialog") as? DialogFragment)?.view?.findViewById<View>(R.id.trash_modify_positive_button) }
        until { confirm()?.isShown == true }
        tap(confirm()!!)
        until { backedUp() == 1 && list(dedupe).binding?.emptyScreenView?.visibility == View.VISIBLE }
    }

    @Test
    fun theMenusDiscardAllLeavesNoDuplicatesToShow() {
        val dedupe = duplicates()

        // Its menu's Discard all, once confirmed, reloads the duplicates, of which none are left.
        tapMenuRow(list(dedupe).popup!!.menu.findItem(R.id.discard_all_action).title!!) { tap(list(dedupe).binding!!.menuButton) }
        val confirm = { (dedupe.supportFragmentManager.findFragmentByTag("DiscardAllDialog") as? DialogFragment)?.view?.findViewById<View>(R.id.trash_modify_positive_button) }
        until { confirm()?.isShown == true }
        tap(confirm()!!)
        until { list(dedupe).binding?.emptyScreenView?.visibility == View.VISIBLE }
    }

    @Test
    fun aDuplicateGroupsRowMergesItsContacts() {
        val dedupe = duplicates()

        // The group's row lists its contacts; their merge shows the merged contact, whose save leaves one Ann on the cloud service.
        until { list(dedupe).binding!!.recyclerView.getChildAt(0) != null }
        tap(list(dedupe).binding!!.recyclerView.getChildAt(0).findViewById(R.id.container))
        val duplicatesOfAnn = open(MergeDetailActivity::class.java, started(MergeDetailActivity::class.java))
        until { duplicatesOfAnn.findViewById<View>(R.id.merge_button)?.isShown == true }
        tap(duplicatesOfAnn.findViewById(R.id.merge_button))
        val merged = open(ContactDetailActivity::class.java, started(ContactDetailActivity::class.java))
        until { merged.findViewById<View>(R.id.merge_button)?.isShown == true }
        tap(merged.findViewById(R.id.merge_button))
        until { backedUp() == 1 }
    }

    /** The names [list] shows (and its section headings and total), laid out in a tall window. */
    private fun names(list: RecyclerView): List<String> {
        list.measure(exactly(1000), exactly(10_000))
        list.layout(0, 0, 1000, 10_000)
        return (0 until list.childCount).map { list.getChildAt(it) }.map {
            (it.findViewById(R.id.contact_name) ?: it.findViewById(R.id.section_heading_tv) ?: it.findViewById<TextView>(R.id.total_contacts_text)).text.toString()
        }
    }

    @Test
    fun theContactsListShowsEveryBackedUpContactAboveTheirTotal() {
        val activity = backUp("Bob Lindqvist" to "+100", "Carmen Ortiz" to "+200", "Dara Okafor" to "+300")

        // The contacts screen lists each section's heading over its contact, and the last contact above the total.
        val list = activity.findViewById<RecyclerView>(R.id.cab_contact_list_recycler)
        until { list.isShown && names(list) == listOf("B", "Bob Lindqvist", "C", "Carmen Ortiz", "D", "Dara Okafor", "Total contacts 3") }
    }

    @Test
    fun theSearchActionFindsABackedUpContactByPartOfItsName() {
        val activity = backUp("Ann" to "+100", "Bob" to "+200")

        // The search action opens the contacts search, which lists the backed-up contacts; part of a name leaves that contact
        // alone (typed once both show, and again should the screen's own reload of the full list come after the search).
        tapOverflowItem(activity.findViewById(R.id.cab_overflow_toolbar), R.id.cab_search_action)
        val search = open(CabSearchActivity::class.java, started(CabSearchActivity::class.java))
        val list = search.findViewById<RecyclerView>(R.id.cab_contact_list_recycler)
        val field = search.findViewById<EditText>(R.id.cab_search_edit_text_view)
        until { list.isShown && names(list) == listOf("Bob") || run { if (list.isShown && names(list) == listOf("Ann", "Bob")) field.setText("Bo"); false } }
    }
}
