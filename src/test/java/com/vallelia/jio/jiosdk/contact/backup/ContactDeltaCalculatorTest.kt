package com.vallelia.jio.jiosdk.contact.backup

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import androidx.test.core.app.ApplicationProvider
import com.vallelia.jio.jiosdk.util.ModuleFactorySet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import unnamed.ModuleFactoryProvider
import unnamed.StringLookup
import unnamed.TagType
import org.koin.dsl.module

/** Contact backup's change detection over the device's contacts provider. */
@RunWith(RobolectricTestRunner::class)
class ContactDeltaCalculatorTest {

    /** The platform contacts provider: raw contacts and their name/phone data rows. */
    class ContactsProvider : ContentProvider() {
        val contacts = linkedMapOf<String, Pair<String, String>>()
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, selection: String?, args: Array<String>?, s: String?): Cursor {
            val dataColumns = (1..15).map { "data$it" }
            return if (uri.pathSegments.firstOrNull() == "raw_contacts") {
                MatrixCursor(arrayOf("_id", "version", "account_name", "account_type", "deleted", "contact_id")).apply {
                    contacts.keys.forEach { addRow(arrayOf(it, 1, null, null, 0, it)) }
                }
            } else {
                val columns = arrayOf("_id", "raw_contact_id", "mimetype", "account_name", "account_type",
                    "is_primary", "is_super_primary") + dataColumns
                MatrixCursor(columns).apply {
                    val id = args?.firstOrNull()
                    contacts[id]?.let { (name, phone) ->
                        addRow(arrayOf<Any?>("n$id", id, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                            null, null, 0, 0, name, name, "", *arrayOfNulls<Any?>(12)))
                        addRow(arrayOf<Any?>("p$id", id, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                            null, null, 0, 0, phone, 2, "", *arrayOfNulls<Any?>(12)))
                    }
                }
            }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private val context: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        startKoin {
            androidContext(context)
            // The SDK's texts (the app's string provider in a run).
            modules(module { single<StringLookup> { object : StringLookup { override fun getString(key: String) = key } } })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun firstBackupTagsEveryDeviceContactAsAdded() {
        val provider = Robolectric.setupContentProvider(ContactsProvider::class.java, ContactsContract.AUTHORITY)
        provider.contacts["1"] = "Ann" to "+100"
        provider.contacts["2"] = "Bob" to "+200"
        shadowOf(context).grantPermissions(Manifest.permission.READ_CONTACTS)
        // A device without other sync accounts (the platform answers an empty list).
        ShadowContentResolver.setSyncAdapterTypes(arrayOf())
        val db = ModuleFactoryProvider(ModuleFactorySet.getFactories()).createDbController(context)

        val changes = ContactDeltaCalculator.create(context, db).calculateChanges()

        val added = changes[TagType.ADD_TAG.type]!!
        assertEquals(setOf(1L, 2L), added.map { it.getNativeContactId() }.toSet())
        assertTrue(added.all { !it.getFullHash().isNullOrEmpty() })
        assertTrue(changes[TagType.DELETE_TAG.type]!!.isEmpty())
    }
}
