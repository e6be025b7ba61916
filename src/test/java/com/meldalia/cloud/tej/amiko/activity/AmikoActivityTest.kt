package com.meldalia.cloud.tej.amiko.activity

import com.meldalia.cloud.tej.HostApp
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.amiko.fragment.CABFragment
import com.meldalia.cloud.tej.amiko.SignedInUser
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import com.meldalia.cloud.tej.amiko.fragment.RestoreFragment
import com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment
import android.Manifest
import android.view.View
import android.widget.TextView
import jio.cloud.drive.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ResourceIds

/** Native graphics: the started App's own Robolectric sandbox, shared with the program's other start tests. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = HostApp::class)
class AmikoActivityTest {

    @Before
    fun signIn() = SignedInUser.signIn()

    @After
    fun stopTheAppsKoin() {
        SignedInUser.signOut()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun theDrawersContactsScreenShowsTheCloudAddressBook() {
        val activity = Robolectric.buildActivity(AmikoActivity::class.java).setup().get()

        val shown = activity.supportFragmentManager.findFragmentById(ResourceIds.amiko_fragments_container)
        assertTrue(shown is CABFragment)
        assertEquals("Contacts", shown!!.requireView().findViewById<AMTextView>(ResourceIds.title_toolbar).text.toString())
    }

    @Test
    fun theOverflowsRestoreOpensTheContactsRestoreScreen() {
        val activity = Robolectric.buildActivity(AmikoActivity::class.java).setup().get()
        val list = activity.supportFragmentManager.findFragmentById(ResourceIds.amiko_fragments_container)!!

        list.requireView().findViewById<Toolbar>(ResourceIds.cab_overflow_toolbar).menu.performIdentifierAction(ResourceIds.restore_action, 0)
        shadowOf(Looper.getMainLooper()).idle()

        val restore = activity.supportFragmentManager.findFragmentById(ResourceIds.amiko_fragments_container)
        assertTrue(restore is RestoreFragment)
        assertEquals("Restore title", restore!!.requireView().findViewById<AMTextView>(ResourceIds.title_toolbar).text.toString())
    }

    @Test
    fun theBackupButtonWithContactBackupOffOffersToTurnItOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        // The phone's sync adapters (none for contacts).
        ShadowContentResolver.setSyncAdapterTypes(arrayOf())
        val activity = Robolectric.buildActivity(AmikoActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.backup_cab_floating).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag(BackupDialogFragment::class.java.canonicalName)!!.requireView()
        assertEquals("Contact setting unchecked", dialog.findViewById<TextView>(R.id.message_text).text.toString())
        assertEquals("Action backup", dialog.findViewById<TextView>(R.id.contact_positive_button).text.toString())
    }
}
