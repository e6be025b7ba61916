package com.vallelia.jio.jiosdk.network.implementations

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.vallelia.jio.jiosdk.Enable2FARequestBody
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import unnamed.JioSdkModule
import unnamed.ModuleProvider
import unnamed.SecurityApi
import unnamed.StringLookup
import com.galsavik.filesdk.local

@RunWith(RobolectricTestRunner::class)
class TwoFAHTTPManagerTest {

    private val server = MockWebServer().apply { start() }
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        startKoin {
            modules(module {
                factory<Context> { context }
                single<StringLookup> { object : StringLookup { override fun getString(key: String) = key } }
                single<SecurityApi> { local(server) }
            })
        }
        ModuleProvider.register(JioSdkModule())
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun enablingTwoFactorAuthReturnsTheSessionKeyWithNoError() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"encTwoFASessionKey":"s1","errorResponse":{"code":"X"}}"""))

        val response = TwoFAHTTPManager(context).enable2FA(Enable2FARequestBody("r1", "h1"))

        assertEquals("s1", response.encTwoFASessionKey)
        assertNull(response.errorResponse)
        val request = server.takeRequest()
        assertEquals("POST /2fa/enable", "${request.method} ${request.path}")
        assertEquals(JsonParser.parseString("""{"requestId":"r1","encTwoFAHash":"h1"}"""), JsonParser.parseString(request.body.readUtf8()))
    }

    @Test
    fun aRefusedEnablingCarriesTheServersError() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"code":"2FA400","error":"wrong otp"}"""))

        val response = TwoFAHTTPManager(context).enable2FA(Enable2FARequestBody("r1", "bad"))

        assertEquals("2FA400", response.errorResponse?.code)
        assertEquals("wrong otp", response.errorResponse?.error)
    }
}
