package com.vallelia.jio.jiosdk.network.implementations

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.networkRetrofit.model.OrderHistoryResult
import com.vallelia.jio.jiosdk.networkRetrofit.model.StoragePromotionResult
import com.vallelia.jio.jiosdk.networkRetrofit.model.EmailData
import com.vallelia.jio.jiosdk.networkRetrofit.model.SendInviteRequestBody
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import unnamed.JioApiService
import unnamed.JioSdkModule
import unnamed.ModuleProvider
import com.galsavik.filesdk.local

@RunWith(RobolectricTestRunner::class)
class JioHTTPManagerTest {

    private val server = MockWebServer().apply { start() }
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun sendsFamilyInvitesToTheGivenEmailIds() = runBlocking {
        startKoin {
            modules(module {
                factory<Context> { context }
                single<JioApiService> { local(server) }
            })
        }
        ModuleProvider.register(JioSdkModule())
        server.enqueue(MockResponse().setBody("""{"totalInviteAllowed":"5","totalInviteUsed":"1","inviteStatus":[{"emailId":"a@b.example","status":"SENT"}]}"""))

        val response = JioHTTPManager(context).sendInvite(SendInviteRequestBody(arrayListOf(EmailData("a@b.example", "enc-a"))))

        assertEquals("5", response.totalInviteAllowed)
        assertEquals("SENT", response.inviteStatus.single().status)
        val request = server.takeRequest()
        assertEquals("POST /familystorage/sendinvite", "${request.method} ${request.path}")
        val emailIds = JsonParser.parseString(request.body.readUtf8()).asJsonObject.getAsJsonArray("emailIds")
        assertEquals("a@b.example", emailIds.single().asJsonObject["emailId"].asString)
    }

    @Test
    fun aFailedOrderHistoryCallCarriesItsError() = runBlocking {
        val deferred = CompletableDeferred<OrderHistoryResult>()
        val failure = JioTejException()

        OrderHistoryCompletion(JioHTTPManager(context), deferred).invoke(failure, 500)

        assertSame(failure, deferred.await().errorResponse)
    }

    @Test
    fun aFailedStoragePromotionCallCarriesItsError() = runBlocking {
        val deferred = CompletableDeferred<StoragePromotionResult>()
        val failure = JioTejException()

        StorageErrorHandler(JioHTTPManager(context), deferred).invoke(failure, 500)

        assertSame(failure, deferred.await().errorResponse)
    }
}
