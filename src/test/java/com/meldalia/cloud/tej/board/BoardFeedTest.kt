package com.meldalia.cloud.tej.board

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.filesdk.activity.BrateRiaFilePickerActivity
import com.galsavik.filesdk.tap
import com.galsavik.filesdk.texts
import com.galsavik.filesdk.scrollToAndTap
import com.galsavik.filesdk.until
import com.meldalia.cloud.tej.board.comment.BoardCommentActivity
import com.meldalia.cloud.tej.board.detail.BoardDetailActivity
import com.meldalia.cloud.tej.board.inter.BoardInterMediateActivity
import com.meldalia.cloud.tej.board.feed.AlbumTabContainer
import com.meldalia.cloud.tej.board.feed.BoardFeedFragment
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.frag.BoardsContainerFragment
import com.meldalia.cloud.tej.client.frag.CloudSignedInApp
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.vallelia.jio.jioboardsdk.expose.JioBoardCache
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.http.UploadHttpTasks
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import jio.cloud.drive.R
import java.io.File
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowDialog
import unnamed.BoardControllers
import unnamed.BoardSyncType
import unnamed.ErrorCallback
import unnamed.ResourceIds

/** Whether a snackbar shows in [view] (a board screen's, at its foot). */
fun snackbar(view: View): Boolean = view is CustomSnackBar.SnackbarLayout && view.isShown ||
    view is ViewGroup && (0 until view.childCount).any { snackbar(view.getChildAt(it)) }

/** The row of the board [name] on [main]'s Boards tab, once one of its albums pages lists it. */
fun boardOnTheBoardsTab(main: MainActivity, name: String): View {
    tap(main.mBoardTabLayout!!)
    return shownBoardRow(main, name)
}

/** The row of the board [name] that [main]'s Boards tab shows, once one of its albums pages lists it. */
private fun shownBoardRow(main: MainActivity, name: String): View {
    val tab = main.supportFragmentManager.fragments.filterIsInstance<BoardsContainerFragment>().single()
    val pages = { tab.childFragmentManager.fragments.filterIsInstance<AlbumTabContainer>().singleOrNull()
        ?.childFragmentManager?.fragments?.filterIsInstance<BoardFeedFragment>().orEmpty() }
    val rows = { list: RecyclerView? -> (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) } }
    var row: View? = null
    until { row = pages().flatMap { rows(it._boardFeedRecyclerView) }.firstOrNull {
        it.findViewById<TextView>(ResourceIds.tv_feed_board_name).text.toString() == name }; row != null }
    return row!!
}

/** A board "Trip" the signed-in user made on another device, as [main]'s Boards tab lists it: its row. */
fun tripOnTheBoardsTab(main: MainActivity): View {
    // On the server, not yet in this phone's board cache.
    val cache = JioBoardCache.getInstance()!!.apply { clearBoards() }
    BoardControllers.createBoardController(main, cache, BoardSyncType.TYPE_JAVA).createBoard(main, "Trip", "photos")
    cache.clearBoards()
    return boardOnTheBoardsTab(main, "Trip")
}

/** [main]'s Boards tab → Trip: its detail screen, once it shows the board. */
fun tripsDetailScreen(main: MainActivity): ActivityController<BoardDetailActivity> {
    tripOnTheBoardsTab(main)
    // A row the list is still refreshing has no place in it yet and lets a tap go, as on a phone: Trip is tapped
    // (as the list shows it then) until its detail screen starts.
    var intent: Intent? = null
    until {
        tap(shownBoardRow(main, "Trip").findViewById<View>(ResourceIds.fl_board_item_click))
        intent = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == BoardDetailActivity::class.java.name }
        intent != null
    }
    val screen = Robolectric.buildActivity(BoardDetailActivity::class.java, intent).setup()
    until { screen.get().findViewById<TextView>(R.id.board_name).text.toString() == "Trip" }
    return screen
}

/** The Boards tab of the main screen: its albums page lists the user's boards from the cloud service. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = CloudSignedInApp::class)
class BoardFeedTest {

    private var main: ActivityController<MainActivity>? = null
    private var detail: ActivityController<BoardDetailActivity>? = null

    @After
    fun close() {
        // The detail screen finishes its start (a quarter second after it opens) before it closes, as on a phone.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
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

    private fun mainScreen(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { main = it }.get()

    private fun BoardDetailActivity.started(): Intent {
        var next: Intent? = null
        until { next = shadowOf(this).nextStartedActivity; next != null }
        return next!!
    }

    @Test
    fun theBoardsTabListsTheUsersBoardsFromTheCloud() {
        tripOnTheBoardsTab(mainScreen())
    }

    @Test
    fun theDetailScreensCommentCountOpensTheCommentsAndWriteOpensThemToWrite() {
        val screen = tripsDetailScreen(mainScreen()).also { detail = it }.get()
        com.galsavik.filesdk.scrollToAndTap(screen.findViewById<View>(R.id.comment_count))
        val comments = screen.started()
        assertEquals(BoardCommentActivity::class.java.name, comments.component?.className)
        assertFalse(comments.getBooleanExtra("jio.write.comment", true))
        com.galsavik.filesdk.scrollToAndTap(screen.findViewById<View>(R.id.write_comment_ll))
        assertTrue(screen.started().getBooleanExtra("jio.write.comment", false))
    }

    @Test
    fun photosAddedFromTheCloudShowOnTheBoardsScreenAndATapOpensOne() {
        val screen = tripsDetailScreen(mainScreen()).also { detail = it }.get()
        // The row the board's list shows for [name] (its thumbnail is named for the file).
        fun named(view: View, name: String): Boolean = view.contentDescription?.startsWith("$name ") == true ||
            view is ViewGroup && (0 until view.childCount).any { named(view.getChildAt(it), name) }
        fun row(view: View, name: String): View? = if (view.parent is RecyclerView && view.isShown && view.height > 0 && named(view, name)) view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { row(g.getChildAt(it), name) } }
        // Two of the user's photos in the cloud, each added from the board's Add sheet: Cloud files, where the picker hands it back.
        val region = CloudSignedInApp.signedIn.region
        for (name in listOf("grandma.jpg", "cake.jpg")) {
            val photo = File(screen.cacheDir, name).apply { outputStream().use {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }
            var key: String? = null
            UploadHttpTasks(screen).uploadFileSingle(ISdkEventInterface.UploadItem().apply {
                absolutePath = photo.path; displayPath = photo.path; parentKey = region; imageSize = photo.length() }, region,
                { key = JSONObject(it).getString("objectKey") }, object : ErrorCallback { override fun onError(t: Throwable?) = throw AssertionError(t) }, null, false, "h-$name", false)
            // The last add's snackbar, over Add, goes first, as a user waits for it.
            until { !snackbar(screen.window.decorView) }
            scrollToAndTap(screen.findViewById<View>(R.id.add_button))
            tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.jio_cloud_upload_layout))
            val picker = generateSequence { shadowOf(screen).nextStartedActivityForResult }.first { it.intent.component?.className == BrateRiaFilePickerActivity::class.java.name }
            shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("com.meldalia.cloud.tej.iFileObject", arrayListOf(key)))
            until { row(screen.window.decorView, name) != null }
        }
        // The screen's counts read both files, with no count left from before the adds.
        until { "2 Files" in texts(screen.window.decorView) }
        assertFalse("0 Files" in texts(screen.window.decorView))
        // Both are listed, each tile showing its photo's thumbnail (a loaded bitmap, not the cleared one); once the snackbar goes, a tap on the newest opens it in the board's viewer.
        assertTrue(row(screen.window.decorView, "grandma.jpg") != null)
        until { listOf("grandma.jpg", "cake.jpg").all { row(screen.window.decorView, it)?.findViewById<ImageView>(R.id.thumbnail_preview)?.run { isShown && (drawable as? BitmapDrawable)?.bitmap != null } == true } }
        until { !snackbar(screen.window.decorView) }
        scrollToAndTap(row(screen.window.decorView, "cake.jpg")!!.findViewById(R.id.card_view_parent))
        val viewer = generateSequence { shadowOf(screen).nextStartedActivity }.first { it.component?.className == BoardInterMediateActivity::class.java.name }
        assertEquals("cake.jpg", viewer.getParcelableExtra<JioBoardFile>("JIOSYSTEM_FILE_OBJ")?.objectName)
    }
}
