package com.meldalia.cloud.tej.client.app

import com.meldalia.cloud.tej.client.frag.BoardsContainerFragment
import com.meldalia.cloud.tej.client.frag.HomeContainerFragment
import com.meldalia.cloud.tej.client.frag.MyFilesContainerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = com.meldalia.cloud.tej.HostApp::class)
class MainActivityTest {

    @After
    fun stopTheAppsKoin() = org.koin.core.context.stopKoin()

    @Test
    fun bottomBarOpensHomeFilesAndBoards() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        assertTrue(fragments.findFragmentById(jio.cloud.drive.R.id.main_inflator_container) is HomeContainerFragment)
        assertEquals(MainActivity.FragmentType.HOME, activity.getCurrentFragmentType())

        activity.mBoardFilesLayout!!.performClick()
        assertTrue(fragments.fragments.single { it.isVisible } is MyFilesContainerFragment)
        assertEquals(MainActivity.FragmentType.MY_FILES, activity.getCurrentFragmentType())

        activity.mBoardTabLayout!!.performClick()
        assertTrue(fragments.fragments.single { it.isVisible } is BoardsContainerFragment)

        activity.onBackPressed()
        assertTrue(fragments.fragments.single { it.isVisible } is HomeContainerFragment)
    }
}
