package com.galsavik.mhood.libsso

import android.app.AlarmManager
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.galsavik.mhood.libcommon.InitCallBack
import com.galsavik.mhood.libcommon.services.DownloadService
import com.galsavik.mhood.services.api.accounts.account.AccountInfo
import com.galsavik.mhood.services.api.accounts.account.AccountManager
import com.galsavik.mhood.services.api.accounts.account.PublicAPIConstants as AccountConstants
import com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManager
import com.galsavik.mhood.services.api.accounts.authentication.VerifyContactFieldActivity
import com.galsavik.mhood.services.api.accounts.authentication.LoginActivity
import com.galsavik.mhood.services.api.accounts.authentication.PublicAPIConstants
import com.galsavik.mhood.services.api.accounts.authentication.provider.StandInAuthenticationProvider
import com.galsavik.mhood.services.api.common.JioEnvironmentConfig
import com.galsavik.mhood.services.api.common.JioResponseHandler
import com.galsavik.mhood.services.api.util.JioPreferences
import com.galsavik.mhood.services.api.common.SettingsPreferenceActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class JSSSsoServiceTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5e11a7d0c0ffee42")
        // The sign-in backend a tester picked on the settings screen: this test's server.
        val backend = JioEnvironmentConfig(JSONObject()
            .put("KEY_MHOOD_SERVER", server.url("/mhood").toString().trimEnd('/'))
            .put("KEY_SECO_MHOOD_URL", ""))
        SettingsPreferenceActivity.persist(context,
            context.getSharedPreferences("JIO_ENVIRONMENT_CONFIG", Context.MODE_MULTI_PROCESS), backend)
    }

    @After
    fun tearDown() = server.shutdown()

    /** The host app's first call: init on the main thread, answered through its handler. */
    private fun init(): String {
        var outcome = "pending"
        JSSSsoService.getInstance(context).init(context, object : InitCallBack {
            override fun onInitCompleted() { outcome = "completed" }
            override fun onInitFailed(statusCode: String, errorMessage: String) { outcome = statusCode }
        }, Handler(Looper.getMainLooper()), "cloud")
        for (i in 0 until 400) {
            ShadowLooper.idleMainLooper()
            if (outcome != "pending") break
            Thread.sleep(5)
        }
        return outcome
    }

    private fun whitelist(vararg packages: String) = MockResponse().setBody(JSONObject()
        .put("sections", org.json.JSONArray().put(JSONObject()
            .put("data", JSONObject().apply { packages.forEach { put(it, "sha") } })))
        .toString())

    @Test
    fun whitelistedAppCompletesInitAndSchedulesTheVersionDownload() {
        server.enqueue(whitelist(context.packageName))

        assertEquals("completed", init())
        assertEquals("/mhood/jioworld-webservice/globalSettings/search?section=WL_ANDROID_APPS",
            server.takeRequest().path)
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        assertEquals(DownloadService::class.java.name,
            shadowOf(alarm.operation).savedIntent.component!!.className)
    }

    @Test
    fun appMissingFromTheWhitelistIsRefused() {
        server.enqueue(whitelist("some.other.app"))

        assertEquals("ERROR_NOT_AUTHORIZED_TO_INTEGRATE_SSO_LIBRARY", init())
    }

    /** What a host app gets back from the library's token calls. */
    private class Answer : JioResponseHandler {
        var result: Any? = null
        var request: Intent? = null
        var requestCode = 0
        override fun <T> onSuccess(result: T) { this.result = result }
        override fun onActivityRequest(requestIntent: Intent, requestCode: Int) {
            request = requestIntent; this.requestCode = requestCode
        }
    }

    @Test
    fun hostGetsTheTokenAndAccountOnlyAfterSigningInOnTheScreenItIsHandedAndLogoutEndsTheSession() {
        ShadowPausedAsyncTask.overrideExecutor(Executor { it.run() })
        JioPreferences.getInstance(context).clearAuthentication()
        StandInAuthenticationProvider.registerAccount("zoya", "Secret123")
        server.enqueue(whitelist(context.packageName))
        assertEquals("completed", init())
        val auth = AuthenticationManager.getInstance(context)

        val first = Answer().also { auth.getSSOToken(it) }
        assertEquals(PublicAPIConstants.REQUEST_CODE_LOGIN, first.requestCode)
        val login = Robolectric.buildActivity(LoginActivity::class.java, first.request).setup().get()
        login.findViewById<EditText>(R.id.login_username).setText("zoya")
        login.findViewById<EditText>(R.id.login_password).setText("Secret123")
        login.findViewById<Button>(R.id.btn_login).performClick()
        ShadowLooper.idleMainLooper()

        val second = Answer().also { auth.getSSOToken(it) }
        assertNull(second.request)
        assertEquals(auth.storedSSOToken, (second.result as Bundle).getString(PublicAPIConstants.KEY_SSO_TOKEN))

        // The signed-in host reads the account and is handed the screen that verifies a new email.
        val account = Answer().also { AccountManager.getInstance(context).getAccount(it) }
        assertEquals("zoya", (account.result as AccountInfo).uid)
        val verify = Answer().also { AccountManager.getInstance(context).verifyJioContactField(it, AccountConstants.CONTACT_TYPE_EMAIL) }
        assertEquals(VerifyContactFieldActivity::class.java.name, verify.request!!.component!!.className)
        assertEquals(AccountConstants.CONTACT_TYPE_EMAIL, verify.request!!.getIntExtra("ContactType", 0))

        auth.logout(Answer())
        assertFalse(auth.isUserSessionActive)
    }
}
