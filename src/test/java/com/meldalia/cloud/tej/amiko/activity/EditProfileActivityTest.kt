package com.meldalia.cloud.tej.amiko.activity

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.meldalia.cloud.tej.HostApp
import com.meldalia.cloud.tej.amiko.ServerStrings
import com.meldalia.cloud.tej.amiko.SignedInUser
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ActivityEditProfileBinding

/** Native graphics: the started App's own Robolectric sandbox, shared with the program's other start tests. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = HostApp::class)
class EditProfileActivityTest {

    @Before
    fun signIn() = SignedInUser.signIn()

    private var opened: org.robolectric.android.controller.ActivityController<*>? = null

    @After
    fun stopTheAppsKoin() {
        opened?.pause()?.stop()?.destroy()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        SignedInUser.signOut()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun theStorageScreensProfileOpensWithItsTexts() {
        ServerStrings.receive(mapOf("settings" to mapOf("edit_profile" to "Edit profile", "first_name" to "First name")))
        // The storage screen opens it as a new task.
        val intent = Intent(ApplicationProvider.getApplicationContext(), EditProfileActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java, intent).also { opened = it }.setup().get()

        val binding = ActivityEditProfileBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        assertEquals("Edit profile", binding.headerText.text.toString())
        assertEquals("First name", binding.lblFirstName.text.toString())
    }
}
