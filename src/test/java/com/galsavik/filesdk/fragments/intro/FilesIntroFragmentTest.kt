package com.galsavik.filesdk.fragments.intro

import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.privilix.StringProvider
import com.privilix.utils.StringPrefManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ActivityCallback
import unnamed.StringRepository
import com.galsavik.filesdk.FilesTestKoin

@RunWith(RobolectricTestRunner::class)
class FilesIntroFragmentTest {

    /** An activity holding the files screens, as the files intro sees it. */
    class HostActivity : FragmentActivity(), ActivityCallback {
        val calls = mutableListOf<String>()
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
        override fun enableBottomViewNavigation(state: Boolean) { calls += "bottomNavigation $state" }
        override fun enableToolBar(state: Boolean) { calls += "toolBar $state" }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private val json = """{"list":[{"moduleName":"filesdk","json":{"keys":[
        {"key":"yay","languages":{"en":"Yay!"}},{"key":"next","languages":{"en":"Next"}},
        {"key":"finish","languages":{"en":"Finish"}}]}}]}"""

    @Before
    fun koin() {
        startKoin {
            androidContext(context)
            modules(module {
                single<StringRepository> { FilesTestKoin.strings { StringProvider(context, it, json) } }
            })
        }
        StringPrefManager.putString("PREF_APP_LANG_SELECTED", "en")
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun hidesTheActivitysBarsWhileUpStepsItsPagesAndGivesThemBackWhenDismissed() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val intro = FilesIntroFragment.newInstance(false)
        intro.show(activity.supportFragmentManager, "intro")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("bottomNavigation false", "toolBar false"), activity.calls)
        assertEquals(3, intro.view_pager.adapter!!.count)
        assertEquals("Yay!", intro.btn_files_intro.text.toString())
        intro.btn_files_intro.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Next", intro.btn_files_intro.text.toString())
        intro.btn_files_intro.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Finish", intro.btn_files_intro.text.toString())

        activity.calls.clear()
        intro.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("bottomNavigation true", "toolBar true"), activity.calls)
    }
}
