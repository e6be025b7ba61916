package com.meldalia.cloud.tej.amiko.activity

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.meldalia.cloud.tej.HostApp
import com.meldalia.cloud.tej.amiko.SignedInUser
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ResourceIds
import android.os.Bundle
import org.junit.Assert.assertEquals
import com.meldalia.cloud.tej.amiko.fragment.MergeDetailFragment

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class)
class MergeDetailActivityTest {

    @Before
    fun signIn() = SignedInUser.signIn()

    @After
    fun stopTheAppsKoin() {
        SignedInUser.signOut()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun theMergeSuggestionOpensItsDetail() {
        // The duplicate list opens it with the duplicate count in a bundle.
        val intent = Intent(ApplicationProvider.getApplicationContext(), MergeDetailActivity::class.java)
            .putExtra("jio_intent_string_key1", Bundle().apply { putLong("duplicate_count", 2L) })
        val activity = Robolectric.buildActivity(MergeDetailActivity::class.java, intent).setup().get()

        val shown = activity.supportFragmentManager.findFragmentById(ResourceIds.merge_detail_container)
        assertTrue(shown is MergeDetailFragment)
        assertEquals(2L, shown!!.requireArguments().getLong("duplicate_count"))
    }
}
