package com.vallelia.jio.jiosdk

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import android.content.ContentResolver
import android.content.SyncAdapterType
import android.os.Bundle
import android.os.ResultReceiver
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import com.galsavik.filesdk.until
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.contact.restore.RestoreContactSummaryResponse
import com.vallelia.jio.jiosdk.contact.backup.CommandHandler
import com.vallelia.jio.jiosdk.database.DBHelper
import com.vallelia.jio.jiosdk.database.JioDriveSettingsProvider
import com.vallelia.jio.jiosdk.detector.NetworkMonitor.ConnectionType
import com.vallelia.jio.jiosdk.detector.NetworkMonitor.NetworkStatus
import com.vallelia.jio.jiosdk.service.JioController
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.ModuleFactorySet
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContentProvider
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.util.ReflectionHelpers
import unnamed.AMPreferences
import unnamed.FileProviderUris
import unnamed.ModuleFactoryProvider
import unnamed.StandInProviders

/** Contact backup and restore through the sdk's contact managers against the cloud service's stand-in (stubs/cloud-server). */
@RunWith(RobolectricTestRunner::class)
class ContactBackupJobsTest {

    private val cloud = LocalCloud()
    private val context get() = cloud.context

    @After
    fun tearDown() {
        // The backup's command builder keeps the first context it is given (this test's application); later tests get their own.
        ReflectionHelpers.setStaticField(CommandHandler::class.java, "sCommandHandler", null)
        cloud.stop()
        // The sdk's database stays open for the process: the next test's context opens its own.
        ReflectionHelpers.setStaticField(DBHelper::class.java, "sInstance", null)
        ReflectionHelpers.setStaticField(DBHelper::class.java, "sSqliteDatabase", null)
    }

    /** A contact backup as the backup screen starts it; its result once the backup is no longer running. */
    private fun backup(controller: JioController): Bundle {
        val result = answer(9006, 9007) { controller.startContactBackup(it, false) }!!
        until { !answer(10004) { controller.getBackupState2(it) }!!.getBoolean("am_intent_string_key2") }
        return result
    }

    private fun phoneNames() = context.contentResolver.query(Data.CONTENT_URI, arrayOf(StructuredName.GIVEN_NAME),
        "${Data.MIMETYPE}=?", arrayOf(StructuredName.CONTENT_ITEM_TYPE), null)!!.use { c ->
        generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSortedSet()
    }

    /** A signed-in user's phone with the contacts stand-in and the contacts permissions; the sdk's controller. */
    private fun signedInPhone(vararg syncAdapters: SyncAdapterType): JioController {
        cloud.signIn()
        StandInProviders.register(context)
        shadowOf(context as Application).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        ShadowContentResolver.setSyncAdapterTypes(arrayOf(*syncAdapters))
        // The settings provider as the manifest declares it; a phone's provider sees the app's own package calling.
        val settings = Robolectric.buildContentProvider(JioDriveSettingsProvider::class.java).create(DriveConstants.settingsProviderName).get()
        Shadow.extract<ShadowContentProvider>(settings).setCallingPackage(context.packageName)
        // The contact accounts chosen for backup (all, the device's own first), as the app writes them before a backup.
        SettingHelper.getInstance()!!.updateCurrentAccountSettings(context)
        return JioController(context, ModuleFactoryProvider(ModuleFactorySet.getFactories()))
    }

    private fun snapshotCount(controller: JioController) = answer(18) { controller.fetchContactSnapshot(it) }!!
        .getParcelable<RestoreContactSummaryResponse>("contact_snapshot_data")!!.restoreSummary.single().count

    @Test
    fun backedUpContactsAreInTheSnapshotAndARestoreBringsThemBackIntoThePhone() {
        val controller = signedInPhone()

        // A first backup of Ann; Bob, added later, goes with the next one.
        StandInProviders.addContact(context, "Ann", "+100")
        backup(controller)
        // The contacts screen's last backup time (asked for on each start of the screen) is the backup's.
        answer(2) { controller.updateLastBackupTime(it) }
        assertNotNull(AMPreferences.getString(context, "last_backup_time_account"))
        StandInProviders.addContact(context, "Bob", "+200")
        assertEquals(1, backup(controller).getInt("am_intent_string_key1"))
        val summary = answer(18) { controller.fetchContactSnapshot(it) }!!
            .getParcelable<RestoreContactSummaryResponse>("contact_snapshot_data")!!.restoreSummary.single()
        assertEquals(2, summary.count)
        // The contacts screen's address book: its download, page by page until a page names no next one, holds both.
        answer(13) { controller.startCabDownload(it) }
        assertEquals(listOf("Ann", "Bob"), context.contentResolver.query(FileProviderUris.ContactInfo.getContentUri(), arrayOf("first_name"),
            null, null, "first_name")!!.use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() })

        // The phone loses its contacts; the restore screen's choice of the snapshot, its devices and the phone's account
        // to restore into, then the restore.
        context.contentResolver.delete(RawContacts.CONTENT_URI.buildUpon()
            .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build(), null, null)
        AMPreferences.applyInt(context, "restore_total_count", summary.count!!)
        AMPreferences.applyString(context, "selected_snapshot", JSONObject().put("transId", System.currentTimeMillis())
            .put("snapshotId", summary.snapshotid).put("devices", JSONArray(summary.devices.map { it.deviceKey })).toString())
        AMPreferences.applyString(context, "restore_selected_account_id", "phone")
        controller.startContactRestore(ResultReceiver(null))

        until { phoneNames() == sortedSetOf("Ann", "Bob") }
        // Its end reported, then the restore screen's last restore time read back.
        until { AMPreferences.getString(context, "last_restore_time") != null }
    }

    @Test
    fun anAddressBookDownloadThatLostTheNetworkRunsAgainWhenTheNetworkIsBack() {
        val controller = signedInPhone()
        StandInProviders.addContact(context, "Ann", "+100")
        backup(controller)
        val ends = AtomicInteger()
        val receiver = object : ResultReceiver(null) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) { if (resultCode == 13) ends.incrementAndGet() }
        }

        // The first page's answer is still on its way (the service busy) when the phone loses its network.
        synchronized(ReflectionHelpers.getField<Any>(cloud.server, "store")) {
            controller.startCabDownload(receiver)
            until { AMPreferences.getInt(context, "cab_downloading_status") == 2 }
            controller.onNetworkChanged(NetworkStatus.TYPE_CONNECTED, NetworkStatus.TYPE_DISCONNECTED, ConnectionType.TYPE_WIFI, ConnectionType.TYPE_UNKNOWN)
        }
        until { ends.get() == 1 }

        // Back on the network, the address book's download runs again.
        controller.onNetworkChanged(NetworkStatus.TYPE_DISCONNECTED, NetworkStatus.TYPE_CONNECTED, ConnectionType.TYPE_UNKNOWN, ConnectionType.TYPE_WIFI)
        until { ends.get() == 2 }
    }

    @Test
    fun aContactCopiedFromTheAddressBookIsBackInThePhone() {
        // Ann's contact is in the phone's mail account, whose contacts sync; the copy puts it back there.
        val account = Account("ann@mail.example", "com.google")
        shadowOf(AccountManager.get(context)).addAccount(account)
        ContentResolver.setIsSyncable(account, ContactsContract.AUTHORITY, 1)
        val controller = signedInPhone(SyncAdapterType(ContactsContract.AUTHORITY, account.type, true, true))
        StandInProviders.addContact(context, "Ann", "+100", account.name to account.type)
        backup(controller)
        context.contentResolver.delete(RawContacts.CONTENT_URI.buildUpon()
            .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build(), null, null)

        // The contact's detail screen in the address book: its "copy to phone", the contact as that screen reads its row.
        answer(13) { controller.startCabDownload(it) }
        val ann = context.contentResolver.query(FileProviderUris.ContactInfo.getContentUri(), arrayOf("global_unique_id",
            "server_contact_version", "account_name", "account_type", "_id", "display_name"), null, null, null)!!.use { c ->
            c.moveToFirst()
            Contact().apply {
                uid = c.getString(0); version = c.getInt(1).toString(); accountName = c.getString(2); accountType = c.getString(3)
                localDbContactId = c.getLong(4); formattedName = c.getString(5)
            }
        }
        controller.copyContacts(hashMapOf(ann.uid!! to ann), ArrayList(), false, ResultReceiver(null), -1)

        until { phoneNames() == sortedSetOf("Ann") }
        // The copy reported to the service (the copied contacts' list is emptied once it accepts them).
        until { context.contentResolver.query(FileProviderUris.CopyContact.getContentUri(), null, null, null, null)!!.use { it.count == 0 } }
    }

    @Test
    fun aContactDeletedOnThePhoneLeavesTheBackupWithTheNextBackup() {
        val controller = signedInPhone()
        StandInProviders.addContact(context, "Ann", "+100")
        val bob = StandInProviders.addContact(context, "Bob", "+200")
        backup(controller)

        // Bob deleted in the phone's contacts app; the next backup takes him out of the backup (into the trash).
        context.contentResolver.delete(RawContacts.CONTENT_URI, "${RawContacts._ID}=?", arrayOf(bob.toString()))
        assertEquals(1, backup(controller).getInt("am_intent_string_key1"))
        assertEquals(1, snapshotCount(controller))
    }

    @Test
    fun anAccountGoneFromThePhoneLosesItsBackupSetting() {
        // Ann's mail account syncs contacts, so the settings keep a row for it beside the device's own.
        val account = Account("ann@mail.example", "com.google")
        shadowOf(AccountManager.get(context)).addAccount(account)
        ContentResolver.setIsSyncable(account, ContactsContract.AUTHORITY, 1)
        signedInPhone(SyncAdapterType(ContactsContract.AUTHORITY, account.type, true, true))
        fun kept() = context.contentResolver.query(FileProviderUris.AccountSettings.getContentUri(), arrayOf("setting_value"), null, null, null)!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSortedSet() }
        assertEquals(sortedSetOf("Device", account.name), kept())

        // The account leaves the phone; the settings drop its row, as the backup screen does on its start.
        AccountManager.get(context).removeAccountExplicitly(account)
        SharedSettingManager.getInstance()!!.deleteAccountsFromSettings(context)
        assertEquals(sortedSetOf("Device"), kept())
    }
}
