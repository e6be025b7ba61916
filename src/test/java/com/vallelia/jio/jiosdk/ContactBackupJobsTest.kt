package com.vallelia.jio.jiosdk

import android.Manifest
import android.app.Application
import android.os.Bundle
import android.os.ResultReceiver
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import com.galsavik.filesdk.until
import com.vallelia.jio.jiosdk.contact.restore.RestoreContactSummaryResponse
import com.vallelia.jio.jiosdk.service.JioController
import com.vallelia.jio.jiosdk.util.ModuleFactorySet
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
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
    fun tearDown() = cloud.stop()

    /** Runs [job] with a receiver, as the backup and restore screens do, until one of [ends] comes back. */
    private fun answer(vararg ends: Int, job: (ResultReceiver) -> Unit): Bundle? {
        val answers = HashMap<Int, Bundle?>()
        job(object : ResultReceiver(null) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) { synchronized(answers) { answers[resultCode] = resultData } }
        })
        until { synchronized(answers) { ends.any { it in answers } } }
        return synchronized(answers) { answers[ends.first { it in answers }] }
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

    @Test
    fun backedUpContactsAreInTheSnapshotAndARestoreBringsThemBackIntoThePhone() {
        cloud.signIn()
        StandInProviders.register(context)
        shadowOf(context as Application).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        ShadowContentResolver.setSyncAdapterTypes(arrayOf())
        val controller = JioController(context, ModuleFactoryProvider(ModuleFactorySet.getFactories()))

        // A first backup of Ann; Bob, added later, goes with the next one.
        StandInProviders.addContact(context, "Ann", "+100")
        backup(controller)
        StandInProviders.addContact(context, "Bob", "+200")
        assertEquals(1, backup(controller).getInt("am_intent_string_key1"))
        val summary = answer(18) { controller.fetchContactSnapshot(it) }!!
            .getParcelable<RestoreContactSummaryResponse>("contact_snapshot_data")!!.restoreSummary.single()
        assertEquals(2, summary.count)
        // The contacts screen's address book: its download, page by page until a page names no next one, holds both.
        answer(13) { controller.startCabDownload(it) }
        assertEquals(listOf("Ann", "Bob"), context.contentResolver.query(FileProviderUris.ContactInfo.getContentUri(), arrayOf("first_name"),
            null, null, "first_name")!!.use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() })

        // The phone loses its contacts; the restore screen's choice of the snapshot and its devices, then the restore.
        context.contentResolver.delete(RawContacts.CONTENT_URI.buildUpon()
            .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build(), null, null)
        AMPreferences.applyInt(context, "restore_total_count", summary.count!!)
        AMPreferences.applyString(context, "selected_snapshot", JSONObject().put("transId", System.currentTimeMillis())
            .put("snapshotId", summary.snapshotid).put("devices", JSONArray(summary.devices.map { it.deviceKey })).toString())
        controller.startContactRestore(null)

        until { phoneNames() == sortedSetOf("Ann", "Bob") }
    }
}
