package com.meldalia.cloud.tej.board

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galsavik.filesdk.until
import com.meldalia.cloud.tej.board.comment.BoardCommentActivity
import com.meldalia.cloud.tej.board.detail.BoardDetailActivity
import com.meldalia.cloud.tej.board.feed.AlbumTabContainer
import com.meldalia.cloud.tej.board.feed.PersonalBoardFeedFragment
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.frag.BoardsContainerFragment
import com.meldalia.cloud.tej.client.frag.CloudSignedInApp
import com.vallelia.jio.jioboardsdk.expose.JioBoardCache
import jio.cloud.drive.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.BoardControllers
import unnamed.BoardSyncType
import unnamed.ResourceIds

/** The Boards tab of the main screen: its albums page lists the user's boards from the cloud service. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = CloudSignedInApp::class)
class BoardFeedTest {

    private val app: Context = ApplicationProvider.getApplicationContext()
    private var main: ActivityController<MainActivity>? = null
    private var detail: ActivityController<BoardDetailActivity>? = null

    @After
    fun close() {
        detail?.pause()?.stop()?.destroy()
        main?.pause()?.stop()?.destroy()
        JioBoardCache.getInstance()!!.clearBoards()
        // The board work the screens started runs out first (quiet for 100 ms): a sync ending after the process would store its state (status, next page) in the next test's preferences.
        val end = System.currentTimeMillis() + 10_000
        var quiet = 0
        while (System.currentTimeMillis() < end && quiet < 5) {
            val busy = Thread.getAllStackTraces().any { (thread, stack) ->
                thread != Thread.currentThread() && stack.any { it.className.startsWith("com.vallelia.jio.jioboardsdk.") } }
            quiet = if (busy) 0 else quiet + 1
            Thread.sleep(20)
        }
        CloudSignedInApp.close()
    }

    /** A board "Trip" the user made on another device, as the Boards tab's albums page lists it: its row. */
    private fun tripOnTheBoardsTab(): View {
        // On the server, not yet in this phone's board cache.
        val cache = JioBoardCache.getInstance()!!.apply { clearBoards() }
        BoardControllers.createBoardController(app, cache, BoardSyncType.TYPE_JAVA).createBoard(app, "Trip", "photos")
        cache.clearBoards()

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { main = it }.get()
        activity.mBoardTabLayout!!.performClick()

        val tab = activity.supportFragmentManager.fragments.filterIsInstance<BoardsContainerFragment>().single()
        val albums = { tab.childFragmentManager.fragments.filterIsInstance<AlbumTabContainer>().singleOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<PersonalBoardFeedFragment>()?.singleOrNull() }
        val rows = { list: RecyclerView? -> (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) } }
        var trip: View? = null
        until { trip = rows(albums()?._boardFeedRecyclerView).firstOrNull {
            it.findViewById<TextView>(ResourceIds.tv_feed_board_name).text.toString() == "Trip" }; trip != null }
        return trip!!
    }

    /** Boards tab → Trip: its detail screen, once it shows the board. */
    private fun tripsDetailScreen(): BoardDetailActivity {
        tripOnTheBoardsTab().findViewById<View>(ResourceIds.fl_board_item_click).performClick()
        val intent = generateSequence { shadowOf(main!!.get()).nextStartedActivity }.first { it.component?.className == BoardDetailActivity::class.java.name }
        val screen = Robolectric.buildActivity(BoardDetailActivity::class.java, intent).setup().also { detail = it }.get()
        until { screen.findViewById<TextView>(R.id.board_name).text.toString() == "Trip" }
        return screen
    }

    private fun BoardDetailActivity.started(): Intent {
        var next: Intent? = null
        until { next = shadowOf(this).nextStartedActivity; next != null }
        return next!!
    }

    @Test
    fun theBoardsTabListsTheUsersBoardsFromTheCloud() {
        tripOnTheBoardsTab()
    }

    @Test
    fun theDetailScreensCommentCountOpensTheCommentsAndWriteOpensThemToWrite() {
        val screen = tripsDetailScreen()
        screen.findViewById<View>(R.id.comment_count).performClick()
        val comments = screen.started()
        assertEquals(BoardCommentActivity::class.java.name, comments.component?.className)
        assertFalse(comments.getBooleanExtra("jio.write.comment", true))
        screen.findViewById<View>(R.id.write_comment_ll).performClick()
        assertTrue(screen.started().getBooleanExtra("jio.write.comment", false))
    }

    @Test
    fun inviteMemberSharesTheBoardsInviteLinkFromTheCloud() {
        val screen = tripsDetailScreen()
        shadowOf(screen).clickMenuItem(R.id.action_invite_member_board)
        val chooser = screen.started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val link = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(link, link.startsWith(CloudSignedInApp.server.url() + "/invites/"))
    }
}
