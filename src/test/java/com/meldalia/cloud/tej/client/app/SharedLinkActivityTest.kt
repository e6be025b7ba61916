package com.meldalia.cloud.tej.client.app

import android.app.Activity
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.Context
import android.content.Intent
import android.widget.ImageButton
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.activity.ContainerActivity
import com.galsavik.filesdk.activity.ManageShareActivity
import com.galsavik.filesdk.fragments.ComponentFragment
import com.galsavik.filesdk.fragments.CreateLinkFragment
import com.galsavik.filesdk.fragments.FolderFragment
import com.galsavik.filesdk.fragments.ShareContainerFragment
import com.galsavik.filesdk.fragments.SharedPagerAdapter
import com.galsavik.filesdk.fragments.UIAlertFragment
import com.galsavik.filesdk.shown
import com.galsavik.filesdk.tap
import com.galsavik.filesdk.tapTile
import com.galsavik.filesdk.tile
import com.galsavik.filesdk.until
import com.meldalia.cloud.tej.client.frag.CloudSignedInApp
import com.meldalia.cloud.tej.client.frag.MyFilesContainerFragment
import com.meldalia.cloud.tej.client.frag.fromItsSheet
import com.meldalia.cloud.tej.client.frag.onServerList
import com.meldalia.cloud.tej.client.frag.tapRow
import com.vallelia.jio.jiosdk.LocalCloud
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import jio.cloud.drive.R
import java.net.HttpURLConnection
import java.net.URL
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
import unnamed.ViewIds

/**
 * Shared links against the cloud stand-in: one opened as the home bridge's deep link opens it (its code as SHARE_CODE), and
 * the drawer's Shared files, whose links tab lists the user's links.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A sandbox of its own (the extra instrumented package sets it apart): the signed-in app's sdk objects stay in the
// process, which the launcher's sign-in tests of the shared sandbox start without.
@Config(application = CloudSignedInApp::class, instrumentedPackages = ["com.meldalia.cloud.tej.client.app.sharedlink"])
class SharedLinkActivityTest {
    private val app: Context = ApplicationProvider.getApplicationContext()
    private var screen: ActivityController<SharedLinkActivity>? = null
    private val opened = ArrayList<ActivityController<*>>()

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
        opened.forEach { it.pause().stop().destroy() }
        CloudSignedInApp.close()
    }

    /** Uploads [name] into the user's files (the sdk's single-file upload); its key. */
    private fun upload(name: String) = LocalCloud.upload(app, name, byteArrayOf(1, 2, 3), CloudSignedInApp.signedIn.region!!)
        .let { (answer, error) -> answer ?: throw AssertionError(error) }.getString("objectKey")

    private fun startedFrom(from: ActivityController<*>) = startedFrom(from, opened)

    @Test
    fun aSharedLinksCodeListsTheFilesItShares() {
        // The user uploads a photo and shares it by link (the service's link request, with the app's session).
        val key = upload("trip.jpg")
        val request = URL(CloudSignedInApp.server.url() + "/share/ulinks").openConnection() as HttpURLConnection
        request.requestMethod = "POST"
        request.doOutput = true
        request.setRequestProperty("Authorization", JioBackgroundService.buildAuthHeader(app))
        request.setRequestProperty("Content-Type", "application/json")
        request.outputStream.write("""{"shareName":"Trip","objects":[{"objectKey":"$key"}]}""".toByteArray())
        val shareKey = JSONObject(request.inputStream.readBytes().decodeToString()).getString("shareKey")

        screen = Robolectric.buildActivity(SharedLinkActivity::class.java,
            Intent(app, SharedLinkActivity::class.java).putExtra("SHARE_CODE", shareKey)).setup()
        val list = screen!!.get().findViewById<ListView>(R.id.share_link_list)

        until { list.adapter != null }
        assertEquals(listOf("trip.jpg"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
    }

    @Test
    // A paid plan's links have a password (a free plan's manage screen shows it disabled).
    @Config(application = PaidSignedInApp::class)
    fun theSharedLinksTabListsALinkSharedFromAFilesSheetOpensItAndItsSheetCopiesManagesAndDeletesIt() {
        val name = "dal-makhani-recipe.txt"
        upload(name)
        // Files tab, Cloud Files, the file's three-dot, Share as link: the service's link is the one the user shares.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }
        main.get().mBoardFilesLayout!!.performClick()
        val files = main.get().supportFragmentManager.fragments.single { it.isVisible } as MyFilesContainerFragment
        val top = { files.getTopFragment() as? ComponentFragment }
        until { top()?.tile("Cloud Files") != null }
        top()!!.tapTile("Cloud Files")
        until { (top() as? FolderFragment)?.shown()?.contains(name) == true }
        fromItsSheet(files, top()!!, name, ActionTypes.shareAsLink)
        val shared = { FilesContainer.dependencyContainer.reduxRoutingStore.state.routingModelState.routingModel.extras.getString("share_key") }
        until { shared() != null }
        val link = shared()!!

        // The drawer's Shared files, its Shared links tab.
        tapDrawerItem(main.get(), R.id.my_shared_files)
        val shareScreen = startedFrom(main)
        val share = shareScreen.get().fragment
        val tabs = { share.childFragmentManager.findFragmentById(ViewIds.nav_host_fragment_files) as? ShareContainerFragment }
        until { (tabs()?.tabLayout?.width ?: 0) > 0 }
        tap(tabs()!!.tabLayout.getTabAt(2)!!.view)
        val links = { (tabs()!!.viewpager.adapter as SharedPagerAdapter).getFragments()[2] as ComponentFragment }
        // Listed once the pager has slid the tab's page into view, over the frames a phone draws (Robolectric draws none: drawn here).
        val window = shareScreen.get().window.decorView
        val frame = Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888))
        until { window.draw(frame); tabs()!!.viewpager.scrollX == links().requireView().left && name in links().shown() }

        // The link's row opens the link's screen, listing its file; its back arrow closes it.
        tapRow(links(), name)
        val linkScreen = startedFrom(shareScreen).get()
        until { (linkScreen.fragment.childFragmentManager.findFragmentById(ViewIds.nav_host_fragment_files) as? ComponentFragment)?.shown()?.contains(name) == true }
        tap(linkScreen.anim_toolbar.let { bar -> (0 until bar.childCount).map { bar.getChildAt(it) } }.first { it is ImageButton })
        assertTrue(linkScreen.isFinishing)
        shareScreen.restart().resume()

        // The row's sheet: Copy link puts the link on the clipboard; Delete link, once confirmed, takes it off the tab and the service.
        fromItsSheet(share, links(), name, ActionTypes.copyLink)
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        until { clipboard.primaryClip != null }
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())
        // Manage link: the link's screen in its manage mode on the link, its file's name locked; a password saved there is the
        // link's on the service, and the tab still lists the link.
        fromItsSheet(share, links(), name, ActionTypes.manageLink)
        val manage = startedFrom(shareScreen, opened, ManageShareActivity::class.java).get()
        val form = manage.supportFragmentManager.fragments.filterIsInstance<CreateLinkFragment>().single()
        assertEquals(listOf("Manage link", name, false), listOf(form.title.text.toString(), form.ed_user_name.text.toString(), form.ed_user_name.isEnabled))
        tap(form.enable_password)
        form.ed_password.setText("masala7")
        tap(form.button_save)
        until { "masala7" in onServerList("/share/ulinks/passpharse/${link.substringAfterLast('/')}") }
        tap(form.backIconParent)
        assertTrue(manage.isFinishing)
        shareScreen.restart().resume()
        fromItsSheet(share, links(), name, ActionTypes.deleteLink)
        val alert = { share.childFragmentManager.fragments.filterIsInstance<UIAlertFragment>().singleOrNull() }
        until { alert()?.isResumed == true }
        tap(alert()!!.bottom_button)
        until { name !in links().shown() }
        assertFalse(name in onServerList("/share/ulinks/byme"))
    }
}

/** The signed-in app whose user's account is on a paid plan. */
class PaidSignedInApp : CloudSignedInApp() {
    override fun beforeSignIn() = server.addPaidPlan("ann@mail.example")
}

/** The files screens [from] started, set up as the phone shows them over it (kept in [opened]). */
fun startedFrom(from: ActivityController<*>, opened: MutableList<ActivityController<*>>) = startedFrom(from, opened, ContainerActivity::class.java)

/** The [screen] [from] started, set up as the phone shows it over it (kept in [opened]). */
fun <T : Activity> startedFrom(from: ActivityController<*>, opened: MutableList<ActivityController<*>>, screen: Class<T>): ActivityController<T> {
    until { shadowOf(from.get()).peekNextStartedActivity() != null }
    val intent = shadowOf(from.get()).nextStartedActivity
    from.pause().stop()
    return Robolectric.buildActivity(screen, intent).setup().also { opened += it }
}
