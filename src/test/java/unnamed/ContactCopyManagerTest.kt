package unnamed

import android.Manifest
import android.app.Application
import android.os.Bundle
import android.os.ResultReceiver
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.vallelia.jio.jiosdk.contact.AMRestoreManager
import com.vallelia.jio.jiosdk.contact.BackupConstants
import com.vallelia.jio.jiosdk.contact.CABContact
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.contact.backup.ContactCreator
import com.vallelia.jio.jiosdk.contact.parser.JCardParser
import com.vallelia.jio.jiosdk.contact.task.PostNetworkExecution
import com.vallelia.jio.jiosdk.database.JioDriveContentProvider
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.ModuleFactorySet
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Contact restore: the server's pages are taken in, and in the last step the contacts it gave back are written into the phone's contacts. */
@RunWith(RobolectricTestRunner::class)
class ContactCopyManagerTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        stopKoin()
    }

    /** The phone: the contacts stand-in, the drive provider, the contacts permissions. */
    private fun phone() {
        startKoin {
            androidContext(context)
            modules(module { single<StringLookup> { object : StringLookup { override fun getString(key: String) = key } } })
        }
        StandInProviders.register(context)
        // A phone lists its sync adapters (here none); Robolectric's list is null until set.
        ShadowContentResolver.setSyncAdapterTypes(arrayOf())
        Robolectric.setupContentProvider(JioDriveContentProvider::class.java, DriveConstants.driveProviderName)
        shadowOf(context).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
    }

    /** What the restore keeps of the server's answer (AMRestoreManager.insertParsedDataIntoLocalDB): contact [contactid], its [jcard]. */
    private fun kept(db: DbController, contactid: String, jcard: String) {
        val answer = Gson().fromJson(JSONObject().put("contactid", contactid).put("jcard", jcard).toString(), CABContact::class.java)
        db.executeContactQuery(BackupConstants.BackupDbOperation.INSERT_INTO_CONTACTS_DB, answer.apply {
            contact = JCardParser().parseDataSource(jcard) as Contact
            requestType = BackupConstants.BackupTaskType.RESTORE
        })
    }

    /** [name]'s card as the backup sent it; then the phone loses its contacts. */
    private fun cardOfLostContact(name: String, number: String): String {
        val id = StandInProviders.addContact(context, name, number)
        val jcard = ContactCreator().createContactJCard(ContactCreator().getContact("$id", context), false).toString()
        context.contentResolver.delete(RawContacts.CONTENT_URI.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build(), null, null)
        return jcard
    }

    @Test
    fun aBackedUpContactComesBackIntoThePhonesContacts() {
        phone()
        val jcard = cardOfLostContact("Ann", "+100")
        val resolver = context.contentResolver
        val db = ModuleFactoryProvider(ModuleFactorySet.getFactories()).createDbController(context)!!
        kept(db, "7", jcard)

        // The restore's copy step (AMRestoreManager.startCopy).
        ContactCopyManager(context, db, null).startCopyFromIgnoredList(HashMap(db.getRestoreList(0)), ArrayList(), false, ResultReceiver(null), 1, true)

        val rows = resolver.query(Data.CONTENT_URI, arrayOf(Data.RAW_CONTACT_ID, RawContacts.ACCOUNT_NAME, Data.MIMETYPE, Data.DATA1, Data.DATA2),
            null, null, Data.MIMETYPE)!!.use { c ->
            generateSequence { if (c.moveToNext()) (0..4).map { c.getString(it) } else null }.toList()
        }
        val restored = rows.first()[0]
        assertEquals(listOf(listOf(restored, "self", StructuredName.CONTENT_ITEM_TYPE, "Ann", "Ann"),
            listOf(restored, "self", Phone.CONTENT_ITEM_TYPE, "+100", "${Phone.TYPE_MOBILE}")), rows)
    }

    @Test
    fun aLaterCopyFromTheIgnoredListDoesNotAddTheEarlierRestoresContactsAgain() {
        phone()
        val jcard = cardOfLostContact("Ann", "+100")
        val resolver = context.contentResolver
        val db = ModuleFactoryProvider(ModuleFactorySet.getFactories()).createDbController(context)!!
        kept(db, "7", jcard)
        val copier = ContactCopyManager(context, db, null)
        copier.startCopyFromIgnoredList(HashMap(db.getRestoreList(0)), ArrayList(), false, ResultReceiver(null), 1, true)

        // The ignored list's copy afterwards, with nothing left on that list.
        copier.startCopyFromIgnoredList(null, ArrayList(), true, ResultReceiver(null), 0, true)

        val names = resolver.query(Data.CONTENT_URI, arrayOf(Data.DATA1), "${Data.MIMETYPE}=?", arrayOf(StructuredName.CONTENT_ITEM_TYPE), null)!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        assertEquals(listOf("Ann"), names)
        assertEquals(1, resolver.query(RawContacts.CONTENT_URI, arrayOf(RawContacts._ID), null, null, null)!!.use { it.count })
    }

    @Test
    fun aContactWithNoFieldsBeforeAnotherLeavesTheOtherMappedToItsOwnRawContact() {
        phone()
        // Bob's card as the backup sent it, and a contact saved with no fields (its card only has its version).
        val jcard = cardOfLostContact("Bob", "+200")
        val resolver = context.contentResolver
        val db = ModuleFactoryProvider(ModuleFactorySet.getFactories()).createDbController(context)!!
        kept(db, "6", """["vcard",[["version",{},"text","4.0"]]]""")
        kept(db, "7", jcard)

        ContactCopyManager(context, db, null).startCopyFromIgnoredList(HashMap(db.getRestoreList(0)), ArrayList(), false, ResultReceiver(null), 1, true)

        // Only Bob has rows to write, so every data row is his.
        val bobsRawId = resolver.query(Data.CONTENT_URI, arrayOf(Data.RAW_CONTACT_ID), null, null, null)!!.use { c -> c.moveToFirst(); c.getLong(0) }
        val mapped = resolver.query(FileProviderUris.RestoreRawContactsMapping.getContentUri(), arrayOf("native_contact_id"),
            "global_unique_id=?", arrayOf("7"), null)!!.use { c -> c.moveToFirst(); c.getLong(0) }
        assertEquals(bobsRawId, mapped)
    }

    @Test
    fun aRestorePageThatCannotBeReadIsReportedToTheRestoresReceiver() {
        phone()
        val db = ModuleFactoryProvider(ModuleFactorySet.getFactories()).createDbController(context)!!
        val failed = CountDownLatch(1)
        val receiver = object : ResultReceiver(null) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) { if (resultCode == 24) failed.countDown() }
        }
        // A page whose contacts are not a list, handed on as the restore's request callback hands each page on.
        PostNetworkExecution().execute(AMRestoreManager(context, db, null, ContactCopyManager(context, db, null)), """{"contacts":{}}""", receiver, false)
        assertTrue(failed.await(10, TimeUnit.SECONDS))
    }
}
