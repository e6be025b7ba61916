package com.meldalia.cloud.tej.client.app

import android.Manifest
import android.os.Looper
import androidx.core.view.GravityCompat
import com.brateria.homeui.HomeFragment
import com.galsavik.filesdk.fragments.MyFileFragment
import com.meldalia.cloud.tej.amiko.activity.AmikoActivity
import com.meldalia.cloud.tej.amiko.activity.AppSettingActivity
import com.meldalia.cloud.tej.amiko.activity.JioWebViewCacheActivity
import com.meldalia.cloud.tej.client.frag.BoardsContainerFragment
import com.meldalia.cloud.tej.client.frag.HomeContainerFragment
import com.meldalia.cloud.tej.client.frag.MyFilesContainerFragment
import com.meldalia.cloud.tej.messages.ui.MainMessageActivity
import jio.cloud.drive.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics as StartApp and AppStartActivityTest: the test runs in their Robolectric sandbox, so the work the
 * started App leaves running (syncs, requests, event collectors) stays out of other tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = com.meldalia.cloud.tej.HostApp::class)
class MainActivityTest {

    @After
    fun stopTheAppsKoin() = org.koin.core.context.stopKoin()

    @Test
    fun bottomBarOpensHomeFilesAndBoards() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        val home = fragments.findFragmentById(jio.cloud.drive.R.id.main_inflator_container)
        assertTrue(home is HomeContainerFragment)
        // The home screen, in the tab's nav host.
        assertTrue(home!!.childFragmentManager.fragments.single().childFragmentManager.fragments.single() is HomeFragment)
        assertEquals(MainActivity.FragmentType.HOME, activity.getCurrentFragmentType())

        activity.mBoardFilesLayout!!.performClick()
        val files = fragments.fragments.single { it.isVisible }
        assertTrue(files is MyFilesContainerFragment)
        // The files listing, in the tab's pane.
        assertTrue(files.childFragmentManager.findFragmentById(R.id.nav_host_fragment_files) is MyFileFragment)
        assertEquals(MainActivity.FragmentType.MY_FILES, activity.getCurrentFragmentType())

        activity.mBoardTabLayout!!.performClick()
        assertTrue(fragments.fragments.single { it.isVisible } is BoardsContainerFragment)

        activity.onBackPressed()
        assertTrue(fragments.fragments.single { it.isVisible } is HomeContainerFragment)
    }

    @Test
    fun drawerItemsStartTheirScreens() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val screens = mapOf(
            R.id.my_contacts to AmikoActivity::class.java,
            R.id.my_settings to AppSettingActivity::class.java,
            R.id.refer_earn to ReferAndEarnBonusActivity::class.java,
            R.id.my_whatsnew to JioWebViewCacheActivity::class.java,
            R.id.my_messages to MainMessageActivity::class.java,
            R.id.free_up_space to FreeUpSpaceActivity::class.java,
            R.id.connect_to_web_QR to QRScanActivityForLogin::class.java,
        )
        for ((item, screen) in screens) {
            activity.mDrawerLayout!!.openDrawer(GravityCompat.START)
            assertTrue(activity.navigationView!!.menu.performIdentifierAction(item, 0))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity?.component?.className)
        }
    }
}
