package com.meldalia.cloud.tej.client.app

import android.content.Context
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.privilix.StringProvider
import com.privilix.utils.StringPrefManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.StringRepository
import unnamed.VersionInfoBinding
import com.galsavik.filesdk.FilesTestKoin

@RunWith(RobolectricTestRunner::class)
class VersionInfoActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private val json = """{"list":[
        {"moduleName":"settings","json":{"keys":[
            {"key":"activity_version_info","languages":{"en":"Version info"}},
            {"key":"version_info_app_version","languages":{"en":"Version %s"}},
            {"key":"version_info_copyright_title","languages":{"en":"Copyright"}}]}},
        {"moduleName":"common","json":{"keys":[
            {"key":"app_name","languages":{"en":"Cloud"}}]}}]}"""

    private val strings = FilesTestKoin.strings { StringProvider(context, it, json) }

    @Before
    fun koin() {
        startKoin { modules(module { single<Context> { context }; single<StringRepository> { strings } }) }
        StringPrefManager.putString("PREF_APP_LANG_SELECTED", "en")
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun showsTheAppVersionInTheSettingsTextsAndTheBackArrowCloses() {
        val activity = Robolectric.buildActivity(VersionInfoActivity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val binding = VersionInfoBinding.bind(content.getChildAt(0))

        assertEquals("Version 20.18.9", binding.versionText.text.toString())
        assertEquals("Version info", binding.titleText.text.toString())
        assertEquals("Copyright", binding.copyrightTitle.text.toString())
        assertEquals("Cloud", binding.appNameText.text.toString())

        binding.backArrow.performClick()
        assertTrue(activity.isFinishing)
    }
}
