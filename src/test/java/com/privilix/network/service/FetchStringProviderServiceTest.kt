package com.privilix.network.service

import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import retrofit2.Retrofit
import unnamed.StringProviderApiService

class FetchStringProviderServiceTest {

    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun fetchesTheStringTableWithTheGivenHeaders() = runBlocking {
        startKoin {
            modules(module {
                single { Retrofit.Builder().baseUrl(server.url("/")).build().create(StringProviderApiService::class.java) }
            })
        }
        server.enqueue(MockResponse().setBody("""{"list":[]}"""))

        val response = FetchStringProviderService(
            mapOf("X-SCREEN" to "string", "If-Modified-Since" to "0")
        ).execute()

        assertEquals("""{"list":[]}""", response!!.body()!!.string())
        val request = server.takeRequest()
        assertEquals("/screencards", request.path)
        assertEquals("string", request.getHeader("X-SCREEN"))
        assertEquals("0", request.getHeader("If-Modified-Since"))
    }
}
