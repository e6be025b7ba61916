package com.galsavik.filesdk.fragments

import android.view.View
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.HostActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddToBoardFragmentTest {

    @Before
    fun koin() = FilesTestKoin.start()

    @After
    fun stop() = FilesTestKoin.stop()

    @Test
    fun theBoardScreenLeavesSearchInPlaceAfterASearchScreenWasMadeOverIt() {
        val ids = hashMapOf<String, Any?>("kObjectIDs" to arrayListOf("f1"))
        val board = AddToBoardFragment.newInstance("addToBoardScreen", ids)
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, board).commitNow()
        AddToBoardFragment.newInstance("addToAlbumForSearch", ids, true)
        board.search_board_parent.performClick()
        board.back_icon_parent.performClick()
        // Back from search shows the boards again; the board screen stays open.
        assertEquals(View.VISIBLE, board.toolbar.visibility)
        assertNotNull(board.adapter)
    }
}
