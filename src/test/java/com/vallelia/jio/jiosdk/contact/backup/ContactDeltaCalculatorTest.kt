package com.vallelia.jio.jiosdk.contact.backup

import android.Manifest
import android.app.Application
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import unnamed.ModuleFactoryProvider
import unnamed.StandInProviders
import unnamed.StringLookup
import unnamed.TagType
import org.koin.dsl.module

/** Contact backup's change detection over the device's contacts provider. */
@RunWith(RobolectricTestRunner::class)
class ContactDeltaCalculatorTest {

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
        StandInProviders.register(context)
        val ann = StandInProviders.addContact(context, "Ann", "+100")
        val bob = StandInProviders.addContact(context, "Bob", "+200")
        // A contact of an account not chosen for backup stays out.
        StandInProviders.addContact(context, "Cat", "+300", "cat@example.com" to "com.google")
        shadowOf(context).grantPermissions(Manifest.permission.READ_CONTACTS)
        // A device without other sync accounts (the platform answers an empty list).
        ShadowContentResolver.setSyncAdapterTypes(arrayOf())
        val db = ModuleFactoryProvider(ModuleFactorySet.getFactories()).createDbController(context)

        val changes = ContactDeltaCalculator.create(context, db).calculateChanges()

        val added = changes[TagType.ADD_TAG.type]!!
        assertEquals(setOf(ann, bob), added.map { it.getNativeContactId() }.toSet())
        assertTrue(added.all { !it.getFullHash().isNullOrEmpty() })
        assertTrue(changes[TagType.DELETE_TAG.type]!!.isEmpty())
    }
}
