package com.vallelia.jio.jioboardsdk.members

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.vallelia.jio.jioboardsdk.expose.JioBoardCache
import com.vallelia.jio.jioboardsdk.system.JioBoard
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import unnamed.BoardDbManagerFactory
import unnamed.BoardFactory
import unnamed.BoardService2
import unnamed.BoardSyncType
import unnamed.ConfigInitializer
import unnamed.InviteApi
import com.galsavik.filesdk.local

@RunWith(RobolectricTestRunner::class)
class BoardMemberControllerImplTest {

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
        ConfigInitializer.initialize()
        JioBoardCache.getInstance()!!.clearBoards()
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    /** The controller as BoardMemberService gets it. */
    private fun controller() = BoardFactory.createBoardController(BoardSyncType.TYPE_JAVA)
        .also { it.init(context, JioBoardCache.getInstance()!!) }

    @Test
    fun acceptingAnInviteJoinsTheBoardInTheCacheAndTheDatabase() {
        server.enqueue(MockResponse().setBody("""{"boardKey":"B7","boardName":"Family","boardType":"S","status":"A"}"""))

        controller().acceptBoardInvite("CODE1")

        val put = server.takeRequest()
        assertEquals("PUT", put.method)
        assertEquals("/invites/CODE1/accept", put.path)
        assertEquals("Family", JioBoardCache.getInstance()!!.getBoard("B7")?.getBoardName())
        assertNotNull(BoardDbManagerFactory.create(context, BoardSyncType.TYPE_JAVA).getBoardByKey("B7"))
    }

    @Test
    fun postingACommentSendsItAndLoadsTheBoardsCommentsFromTheReply() {
        val board = JioBoard().apply { setBoardKey("B1") }
        JioBoardCache.getInstance()!!.addBoard(board)
        server.enqueue(MockResponse().setBody(
            """{"boardKey":"B1","total":1,"comments":[{"commentKey":"C1","comment":"nice","status":"A","createdDate":5}]}"""))

        controller().postBoardComment("B1", "nice")

        val post = server.takeRequest()
        assertEquals("/boards/B1/comments", post.path)
        assertEquals("nice", board.getCommentColl().getItemByKey("C1")?.commentText)
        assertEquals(1, board.getCommentsCount())
    }
}
