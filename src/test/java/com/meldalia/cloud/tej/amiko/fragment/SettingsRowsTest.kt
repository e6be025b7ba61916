package com.meldalia.cloud.tej.amiko.fragment

import android.Manifest
import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import androidx.core.view.GravityCompat
import androidx.test.core.app.ApplicationProvider
import com.galsavik.filesdk.fragments.MyFileFragment
import com.galsavik.filesdk.tile
import com.galsavik.filesdk.until
import com.meldalia.cloud.tej.PhoneResultReceiver
import com.meldalia.cloud.tej.amiko.activity.AppSettingActivity
import com.meldalia.cloud.tej.amiko.activity.NewStorageActivity
import com.meldalia.cloud.tej.client.app.HelpAndLegalActivity
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.app.MigrationInfoActivity
import com.meldalia.cloud.tej.client.frag.CloudSignedInApp
import com.meldalia.cloud.tej.client.frag.LanguageSelectionFragment
import com.meldalia.cloud.tej.client.frag.MyDevicesFragment
import com.meldalia.cloud.tej.client.frag.MyFilesContainerFragment
import com.meldalia.cloud.tej.client.frag.PhotoBackupFragment
import com.meldalia.cloud.tej.client.frag.online
import com.meldalia.cloud.tej.client.frag.onServerList
import com.meldalia.cloud.tej.stbpin.SetStbPinActivity
import com.meldalia.cloud.tej.twofa.ui.TwoFAActivity
import com.vallelia.jio.jiosdk.util.JioUtils
import java.io.File
import org.json.JSONObject
import unnamed.FileProviderUris
import unnamed.StandInProviders
import unnamed.ignoreOtherThreadsExceptions
import jio.cloud.drive.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowContentResolver

/** A phone with its media store (the stand-in of stubs/), which lists the photos on it. */
class PhoneWithPhotosApp : CloudSignedInApp() {
    override fun onCreate() {
        StandInProviders.registerMediaStore(this)
        super.onCreate()
    }

    // As on a phone, the app's calls reach its settings provider (where sign-in stores the app's priority) as its own package.
    override fun beforeSignIn() {
        shadowOf(ShadowContentResolver.getProvider(FileProviderUris.ToolsAndSettings.getContentUri())).setCallingPackage(packageName)
    }
}

/** Photos the phone's camera took ([names]), as its media store (registered) lists them. */
fun cameraPhotos(context: Context, vararg names: String) {
    val camera = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").apply { mkdirs() }
    for (name in names) {
        val photo = File(camera, name).apply { writeBytes(byteArrayOf(-1, -40, -1, name[0].code.toByte())) }
        context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, photo.path); put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg"); put(MediaStore.MediaColumns.SIZE, photo.length())
            put(MediaStore.MediaColumns.DATE_MODIFIED, photo.lastModified() / 1000)
        })
    }
}

/** The settings screen's rows and switches, opened from the main screen's drawer, on the cloud service's stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = CloudSignedInApp::class, shadows = [PhoneResultReceiver::class])
class SettingsRowsTest {

    init {
        ignoreOtherThreadsExceptions()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Context = ApplicationProvider.getApplicationContext()
    private val opened = ArrayList<ActivityController<*>>()
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get() }

    @After
    fun close() {
        opened.reversed().forEach { it.pause().stop().destroy() }
        CloudSignedInApp.close()
    }

    /** Drawer → Settings. */
    private fun settings(): AppSettingActivity {
        main.mDrawerLayout!!.openDrawer(GravityCompat.START)
        assertTrue(main.navigationView!!.menu.performIdentifierAction(R.id.my_settings, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val intent = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == AppSettingActivity::class.java.name }
        return Robolectric.buildActivity(AppSettingActivity::class.java, intent).setup().also { opened += it }.get()
    }

    /** Scrolls the settings to the view [id], as a user does, and taps it as a finger does; the screen it started, if any. */
    private fun AppSettingActivity.tap(id: Int): Intent? {
        com.galsavik.filesdk.scrollToAndTap(findViewById(id))
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun theRowsShowTheirTitlesAndSignOutAsksFirst() {
        val screen = settings()
        assertEquals("Storage", screen.findViewById<TextView>(R.id.tvStorageTitle).text.toString())
        assertEquals("Sign out", screen.findViewById<TextView>(R.id.fragment_app_setting_logout_parent).text.toString())
        // The carousel's slides, from the strings the app ships.
        val slides = screen.findViewById<ViewPager>(R.id.setting_slide_pager).children.map { (it as TextView).text.toString() }
        assertTrue("Can we do better" in slides.toList())

        screen.tap(R.id.fragment_app_setting_logout_parent)
        assertEquals("Logout confirmation", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }

    @Test
    fun theSetTopBoxPinRowOpensThePinSetting() {
        assertEquals(SetStbPinActivity::class.java.name, settings().tap(R.id.fragment_pin_setting_parent)?.component?.className)
    }

    @Test
    fun theSecurityRowOpensTheTwoFactorAndAppLockOptions() {
        val options = settings().tap(R.id.enable_password_lock)!!
        assertEquals(TwoFAActivity::class.java.name, options.component?.className)
        assertEquals("TWO_FA_SOURCE_SECURITY_OPTIONS", options.getStringExtra("SOURCE"))
    }

    @Test
    fun theTrashRowOpensTheFilesWebTrashPage() {
        val screen = settings()
        screen.findViewById<View>(R.id.view_trash_discription).performClick()
        var page: Intent? = null
        until { page = shadowOf(screen).nextStartedActivity; page != null }
        assertEquals(Intent.ACTION_VIEW, page!!.action)
        assertEquals(CloudSignedInApp.server.url() + "/#/trash", page!!.dataString)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.webtrash_progress_bar).visibility)
    }

    @Test
    fun theOldFilesRowOpensThePageAboutTheirMove() {
        assertEquals(MigrationInfoActivity::class.java.name, settings().tap(R.id.fragment_old_jio_cloud_files)?.component?.className)
    }

    @Test
    fun theStorageHelpAndContactRowsOpenTheirScreens() {
        val screen = settings()
        assertEquals(NewStorageActivity::class.java.name, screen.tap(R.id.storage_parent)?.component?.className)
        assertEquals(HelpAndLegalActivity::class.java.name, screen.tap(R.id.fragment_app_setting_help_legal_parent)?.component?.className)
        assertEquals("mailto:" + JioDriveSettingFragment.CAN_WE_DO_BETTER_EMAIL, screen.tap(R.id.fragment_app_setting_contact_us_parent)?.dataString)
    }

    @Test
    fun theLanguageFileBackupAndDevicesRowsOpenTheirPages() {
        for ((row, page) in mapOf(R.id.lang_parent to LanguageSelectionFragment::class.java,
                R.id.fragment_app_setting_file_backup_parent to AppSettingFileBackupFragment::class.java,
                R.id.my_devices_container to MyDevicesFragment::class.java)) {
            val screen = settings()
            screen.tap(row)
            assertTrue(page.isInstance(screen.supportFragmentManager.findFragmentById(R.id.fragment_app_setting_container)))
        }
    }

    @Test
    fun theBackArrowClosesTheSettings() {
        val screen = settings()
        screen.tap(R.id.fragment_backup_preference_back_button)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theSpotlightSwitchTurnedOnIsOnWhenTheSettingsOpenAgain() {
        val screen = settings()
        val spotlight = screen.findViewById<SwitchCompat>(R.id.scSpotlight)
        assertFalse(spotlight.isChecked)
        // A tap: pressed, then clicked. The switch waits, disabled, for the service's answer.
        spotlight.isPressed = true
        spotlight.performClick()
        spotlight.isPressed = false
        assertFalse(spotlight.isEnabled)
        until { spotlight.isEnabled }
        screen.onBackPressed()

        assertTrue(settings().findViewById<SwitchCompat>(R.id.scSpotlight).isChecked)
        // The stored user holds it too, as the next process reads it.
        JioUtils.invalidateUser(true)
        assertEquals(true, JioUtils.fetchUserDetails(app)!!.spotlight?.enabled)
    }

    /** Settings → file backup, its switch tapped and the permissions it asks for allowed; the switch. */
    private fun fileBackupAllowed(screen: AppSettingActivity): SwitchCompat {
        screen.tap(R.id.fragment_app_setting_file_backup_parent)
        val switch = screen.findViewById<SwitchCompat>(R.id.backup_on_off_switch_image_btn)
        assertFalse(switch.isChecked)
        screen.tap(R.id.backup_on_off_layout)
        // "Allow": the phone grants what the app asked for (all files' access among it) and answers the activity.
        val asked = shadowOf(screen).lastRequestedPermission
        shadowOf(app as Application).grantPermissions(*asked.requestedPermissions, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        shadowOf(Looper.getMainLooper()).idle()
        return switch
    }

    @Test
    fun theFileBackupSwitchIsOnOnceThePermissionsAreAllowed() {
        assertTrue(fileBackupAllowed(settings()).isChecked)
    }

    @Test
    fun thePhotosPageOpenedOnlineBeforeItsFoldersAreKnownStopsLoadingOnceThePhoneIsScanned() {
        online()
        main.mBoardFilesLayout!!.performClick()
        val files = main.supportFragmentManager.fragments.single { it.isVisible } as MyFilesContainerFragment
        until { (files.getTopFragment() as? MyFileFragment)?.tile("Cloud Files") != null }
        val screen = settings()
        fileBackupAllowed(screen)
        screen.tap(R.id.photos_backup)
        shadowOf(Looper.getMainLooper()).idle()
        val page = screen.supportFragmentManager.findFragmentById(R.id.fragment_app_setting_container) as PhotoBackupFragment
        until { page.getBinding()!!.progressLayout.visibility == View.GONE }
    }

    /** The names of the user's files on the cloud service (its initial sync, with the app's session). */
    private fun cloudFileNames(): List<String> {
        val objects = JSONObject(onServerList()).getJSONArray("objects")
        return (0 until objects.length()).map { objects.getJSONObject(it).optString("objectName") }
    }

    /** Waits until the Home tab's backup card says [state] (its title, under "Files backed up" once complete). */
    private fun backupCardSays(state: String) = compose.waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodes(hasText(state)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    @Config(application = PhoneWithPhotosApp::class)
    fun thePhotosBackupUploadsThePhotosOnThePhone() {
        cameraPhotos(app, "a.jpg", "b.jpg")
        online()
        // The main screen opens on the Home tab, whose backup card tells the backup is off.
        assertTrue(main.mHomeTabLayout!!.isSelected)
        backupCardSays("Backup disabled")
        // The Files tab, opened as after a sign-in: its first sync of the user's files, which the backup waits for.
        main.mBoardFilesLayout!!.performClick()
        val files = main.supportFragmentManager.fragments.single { it.isVisible } as MyFilesContainerFragment
        until { (files.getTopFragment() as? MyFileFragment)?.tile("Cloud Files") != null }

        val screen = settings()
        fileBackupAllowed(screen)
        screen.tap(R.id.photos_backup)
        screen.tap(R.id.photo_backup_on_off_layout)
        assertTrue(screen.findViewById<SwitchCompat>(R.id.photo_backup_switch).isChecked)

        until { cloudFileNames().containsAll(listOf("a.jpg", "b.jpg")) }
        // Back on the Home tab (the main screen's bottom bar), its backup card tells the backup is complete.
        main.mHomeTabLayout!!.performClick()
        backupCardSays("Backup complete")
    }
}
