package com.vallelia.jio.jiosdk.network.implementations

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.ListTeamFoldersResponse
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
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.TeamFolderApiService

@RunWith(RobolectricTestRunner::class)
class TFHttpManagerImplTest {

    private val server = MockWebServer().apply { start() }

    @Before
    fun setUp() {
        startKoin {
            modules(module {
                factory<Context> { ApplicationProvider.getApplicationContext() }
                single<TeamFolderApiService> {
                    Retrofit.Builder().baseUrl(server.url("/"))
                        .addConverterFactory(GsonConverterFactory.create())
                        .build().create(TeamFolderApiService::class.java)
                }
            })
        }
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun listsTeamFoldersWithTheUsersRightsAndTheSharingSettings() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"objects":[{"objectKey":"tf1","tfName":"Design","objectType":"FR","userRight":{"canAdd":true,"canShare":false}}],"totalTfCount":1,"jcEntInfo":{"allowPublicShare":true,"allowExtPrivateShare":false}}"""))

        val response = TFHttpManagerImpl().fetchTeamFolders(0, "objectName", "%2B") as ListTeamFoldersResponse

        assertEquals("/tmfld/enterprise/getjtfs?page=0&limit=100", server.takeRequest().path)
        assertNull(response.errorResponse)
        val folder = response.objects!!.single()
        assertEquals("Design", folder.tfName)
        assertEquals(true, folder.userRight?.canAdd)
        assertEquals(false, folder.userRight?.canShare)
        assertEquals(1, response.teamFolderCount)
        assertEquals(true, response.jcEntInfo?.allowPublicShare)
        assertEquals(false, response.jcEntInfo?.allowExtPrivateShare)
    }

    @Test
    fun aRefusedListingCarriesTheServersError() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(403).setBody("""{"code":"TF403","error":"not a member"}"""))

        val response = TFHttpManagerImpl().fetchTeamFolders(1, "objectName", "%2B")

        assertEquals(403, response.errorResponse?.statusCode)
        assertEquals("TF403", response.errorResponse?.code)
    }
}
