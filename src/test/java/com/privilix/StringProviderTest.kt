package com.privilix

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.privilix.utils.StringPersistentStoreImpl
import com.privilix.utils.StringPrefManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StringProviderTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private val json = """{"list":[
        {"moduleName":"files","json":{"keys":[
            {"key":"title","languages":{"en":"My files","hi":"मेरी फ़ाइलें"}},
            {"key":"count","languages":{"en":"%d files","hi":""}}]}},
        {"moduleName":"common","json":{"keys":[
            {"key":"ok","languages":{"en":"OK","hi":"ठीक"}}]}}]}"""

    @Before
    fun koin() {
        startKoin { modules(module { single<Context> { context } }) }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun looksInItsModuleThenCommonThenFallsBackToTheDefault() {
        StringPrefManager.putString("PREF_APP_LANG_SELECTED", "en")
        val strings = StringProvider(context, "files", json)

        assertEquals("My files", strings.getStringWrapper("title"))
        assertEquals("3 files", strings.getString("count", arrayOf(3)))
        assertEquals("OK", strings.getStringWrapper("ok"))
        assertEquals("fallback", strings.getStringWrapper("missing", "fallback"))
    }

    @Test
    fun hindiFallsBackToEnglishWhereNoHindiTextIsGiven() {
        StringPrefManager.putString("PREF_APP_LANG_SELECTED", "hi")
        val strings = StringProvider(context, "files", json)

        assertEquals("मेरी फ़ाइलें", strings.getStringWrapper("title"))
        assertEquals("%d files", strings.getStringWrapper("count"))
        assertEquals("ठीक", strings.getStringWrapper("ok"))
    }

    @Test
    fun downloadedStringsAreKeptInStorageAndServeTheProvider() {
        StringPrefManager.putString("PREF_APP_LANG_SELECTED", "en")
        val storage = StringPersistentStoreImpl(context)
        storage.clearAndStoreJsonInStorage(json)
        storage.clearLocalStrJson()

        assertEquals(true, storage.isJsonPresentInStorage())
        assertEquals("OK", StringProvider(context, "files", storage.getJsonFromLocal()).getStringWrapper("ok"))

        storage.clearAllStringsFromStorage()
        assertEquals(false, storage.isJsonPresentInStorage())
    }
}
