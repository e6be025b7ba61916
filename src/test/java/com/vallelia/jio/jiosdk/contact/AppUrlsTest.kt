package com.vallelia.jio.jiosdk.contact

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class AppUrlsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        startKoin { modules(module { factory<Context> { context } }) }
        // The process-wide instance keeps the Context of the test that made it first: start anew.
        ReflectionHelpers.setStaticField(AppUrls::class.java, "ourInstance", null)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theStoredEndPointGroupDecidesTheBaseUrls() {
        val base = "http://localhost:8089"
        val group = JSONObject()
        for (key in listOf("baseURL", "baseWebURL", "pbsURL", "uploadURL", "autoUploadURL", "contactsURL",
                "nmsURL", "boardURL", "boardUploadURL", "inviteURL", "shareURL", "notificationsURL",
                "msgCallLogURL", "securityURL", "faqURL", "baseFilePlaybackUrl", "downloadURL")) {
            group.put(key, base)
        }
        context.getSharedPreferences("amiko_preference_file", Context.MODE_PRIVATE).edit()
            .putString("com.meldalia.cloud.tej.CURR_END_POINT", "LOCAL")
            .putString("LOCAL", group.toString())
            .commit()

        val urls = AppUrls.instance
        urls.reUpdateUrls()

        assertEquals("$base/amiko/backup/contacts", urls.backupUrl)
        assertEquals(base + "/upload", urls.baseUploadUrl)
        assertEquals(base, urls.baseMessageUrl)
        assertEquals(base, urls.baseDownloadUrl)
        assertEquals(base, urls.getAllFilesUrl.substring(0, base.length))
    }
}
