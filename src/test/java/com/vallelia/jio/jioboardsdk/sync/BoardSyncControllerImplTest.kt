package com.vallelia.jio.jioboardsdk.sync

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.vallelia.jio.jioboardsdk.expose.JioBoardCache
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import rx.plugins.RxJavaHooks
import unnamed.BoardDbManagerFactory
import unnamed.BoardService2
import unnamed.BoardSyncControllers
import unnamed.BoardSyncType
import unnamed.InviteApi
import com.galsavik.filesdk.local

@RunWith(RobolectricTestRunner::class)
class BoardSyncControllerImplTest {

    private val server = MockWebServer()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        startKoin {
            modules(module {
                factory<Context> { ApplicationProvider.getApplicationContext() }
                single<BoardService2> { local(server) }
                single<InviteApi> { local(server) }
            })
        }
        // The sync pages and the database listing run on the io schedulers: here they run in place.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaHooks.setOnIOScheduler { rx.schedulers.Schedulers.immediate() }
        JioBoardCache.getInstance()!!.clearBoards()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxJavaHooks.reset()
        server.shutdown()
        stopKoin()
    }

    @Test
    fun initialSyncListsTheServersBoardsInTheCacheAndTheDatabase() {
        server.enqueue(MockResponse().setBody(
            """{"boards":[{"boardKey":"B1","boardName":"Trip","boardType":"P","status":"A","owner":{"ownerUserId":"U1","ownerFirstName":"Ann"},"boardMembers":[{"userId":"U1","firstName":"Ann","memberType":"O","memberStatus":"A"}]}]}"""))
        val cache = JioBoardCache.getInstance()!!

        BoardSyncControllers.createController(context, cache, BoardSyncType.TYPE_JAVA).startBoardsInitialSync()

        assertEquals("/boards/sync/initial?page=0&limit=100", server.takeRequest().path)
        assertEquals("Trip", cache.getBoard("B1")?.getBoardName())
        val listed = ObservableRxList<String, JioBoard>()
        BoardDbManagerFactory.create(context, BoardSyncType.TYPE_JAVA).fillWithBoards(listed)
        assertEquals(listOf("B1"), listed.list.map { it.getBoardKey() })
    }
}
