package com.galsavik.mhood.services.api.common

import android.content.Context
import android.preference.PreferenceActivity
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.util.concurrent.Executor

/** The settings screen asks JioEnvironmentConstants.BASE_URL (a fixed port) for the list; here, the test's server. */
@Implements(RestCommon::class)
class ShadowRestCommon {
    companion object {
        var base = JioEnvironmentConstants.BASE_URL

        @JvmStatic
        @Implementation
        fun getRestBackendForEnvironmentConfigs(context: Context): String = Shadow.directlyOn<String, RestCommon>(RestCommon::class.java,
            "getRestBackendForEnvironmentConfigs", ClassParameter.from(Context::class.java, context)).replace(JioEnvironmentConstants.BASE_URL, base)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowRestCommon::class])
class SettingsPreferenceActivityTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Executor { it.run() })
        // A device has an id; the request headers carry it.
        Settings.Secure.putString(ApplicationProvider.getApplicationContext<Context>().contentResolver,
            Settings.Secure.ANDROID_ID, "5e11a7d0c0ffee42")
        server.start()
        ShadowRestCommon.base = server.url("").toString().removeSuffix("/")
    }

    @After
    fun tearDown() = server.shutdown()

    private fun chooseConfig(): Array<*> {
        val activity = Robolectric.buildActivity(SettingsPreferenceActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        @Suppress("DEPRECATION")
        val choose = (activity as PreferenceActivity).findPreference("pref_key_choose_config")
        choose.onPreferenceClickListener.onPreferenceClick(choose)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ConfigListActivity::class.java.name, next.component!!.className)
        return next.getParcelableArrayExtra(SettingsPreferenceActivity.KEY_ALL_JIO_ENVIRONMENT_CONFIG)!!
    }

    @Test
    fun serversListedByTheBackendFollowTheCurrentOne() {
        server.enqueue(MockResponse().setBody(
            """[{"KEY_DESCRIPTION":"Staging","KEY_SECO_URL":"http://localhost:9090"}]"""))

        val configs = chooseConfig()

        assertEquals("/v3/mhood/dev", server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS)?.path)
        assertEquals(2, configs.size)
        assertEquals("Staging", (configs[1] as JioEnvironmentConfig).description)
    }

    @Test
    fun backendErrorLeavesOnlyTheCurrentServer() {
        server.enqueue(MockResponse().setResponseCode(500))

        assertEquals(1, chooseConfig().size)
    }
}
