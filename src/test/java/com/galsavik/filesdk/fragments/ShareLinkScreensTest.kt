package com.galsavik.filesdk.fragments

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import androidx.test.core.app.ApplicationProvider
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.local
import com.galsavik.filesdk.tap
import com.galsavik.filesdk.until
import com.galsavik.filesdk.activity.ManageShareActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.JioSdkModule
import unnamed.ModuleProvider
import unnamed.ShareApi
import unnamed.StringRepository
import unnamed.ViewIds
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The share link and private share screens, opened in ManageShareActivity with the extras AppRouter
 * gives it, sending their requests to a local server.
 */
@RunWith(RobolectricTestRunner::class)
class ShareLinkScreensTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = MockWebServer().apply { start() }

    private val strings = FilesTestKoin.strings { module -> StringProvider(context, module,
        """{"list":[{"moduleName":"$module","json":{"keys":[
                {"key":"people_Added","languages":{"en":"%d added","hi":""}},
                {"key":"share_success","languages":{"en":"Shared","hi":""}},
                {"key":"enter_valid_email","languages":{"en":"Enter a valid email","hi":""}},
                {"key":"public_share_enterprise_error","languages":{"en":"Public links are off in your organisation","hi":""}}]}}]}""")
    }

    @Before
    fun setUp() {
        FilesTestKoin.start(module {
            single<StringRepository> { strings }
            single<ShareApi> { local(server) }
        })
        ModuleProvider.register(JioSdkModule())
    }

    @After
    fun tearDown() {
        server.shutdown()
        JioUtils.jioUser = null
        FilesTestKoin.stop()
    }

    private fun signedIn(deviceType: String, zipCode: String) {
        JioUtils.jioUser = JioUser().apply { this.deviceType = deviceType; this.zipCode = zipCode }
        JioUtils.updateJioUser = false
    }

    /** ManageShareActivity as AppRouter starts it: its fields under "BUNDLE". */
    private fun open(vararg extras: Pair<String, Any>): ActivityController<ManageShareActivity> {
        val bundle = Bundle()
        extras.forEach { (key, value) ->
            @Suppress("UNCHECKED_CAST")
            when (value) {
                is String -> bundle.putString(key, value)
                is ArrayList<*> -> bundle.putStringArrayList(key, value as ArrayList<String>)
            }
        }
        val intent = Intent(context, ManageShareActivity::class.java).putExtra("BUNDLE", bundle)
        return Robolectric.buildActivity(ManageShareActivity::class.java, intent).setup()
    }

    private fun request(): RecordedRequest = server.takeRequest(5, TimeUnit.SECONDS)!!
    private fun RecordedRequest.json(): JsonObject = JsonParser.parseString(body.readUtf8()).asJsonObject
    private fun <T : View> Activity.view(id: Int): T = findViewById(id)
    private fun Activity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /** Taps the view [id] once the screen is scrolled to it, as a user's swipe brings it into view. */
    private fun Activity.tapScrolledTo(id: Int) {
        com.galsavik.filesdk.scrollToAndTap(view<View>(id))
    }
    /** Types [text] into the box [id]; the screen redraws before the user's next tap. */
    private fun Activity.type(id: Int, text: String) {
        view<EditText>(id).setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the first recipient's access picker, then [option] in the permission sheet. */
    private fun choose(activity: Activity, option: Int) {
        val list = activity.view<RecyclerView>(ViewIds.rc_user_list)
        tap(list.getChildAt(0).findViewById<View>(ViewIds.acces_type_container))
        tap((ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<View>(option)!!)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPasswordProtectedLinkIsCreatedOnShareAndHandedToTheShareSheet() {
        signedIn(deviceType = "Y", zipCode = "PA")
        server.enqueue(MockResponse().setBody("""{"shareURL":"https://link.example/s?u=SK1"}"""))
        val activity = open("actionName" to "createLink", "kObjectIDs" to arrayListOf("F1"), "mimeType" to "image").get()

        activity.tapScrolledTo(ViewIds.enable_password)
        activity.type(ViewIds.ed_password, "abc123")
        assertTrue(activity.visible(ViewIds.button_save))
        tap(activity.view<Button>(ViewIds.button_save))
        assertFalse(activity.visible(ViewIds.button_save))
        tap(activity.view<Button>(ViewIds.button_share_link))

        val sent = request()
        assertEquals("POST /share/ulinks", "${sent.method} ${sent.path}")
        val body = sent.json()
        assertEquals("F1", body.getAsJsonArray("objects").single().asJsonObject["objectKey"].asString)
        assertEquals(activity.view<EditText>(ViewIds.ed_user_name).text.toString(), body["shareName"].asString)
        assertEquals("abc123", body["password"].asString)
        // Six months from now unless the user picks another day.
        val months = Duration.ofMillis(body["expiryDate"].asLong - System.currentTimeMillis()).toDays()
        assertTrue("$months days", months in 180..185)

        until { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://link.example/s?u=SK1", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theLinkRules() {
        signedIn(deviceType = "Y", zipCode = "PA")
        val activity = open("actionName" to "createLink", "kObjectIDs" to arrayListOf("F1")).get()

        // A password must be 6 or more letters and digits: Save stays and nothing is sent.
        activity.tapScrolledTo(ViewIds.enable_password)
        activity.type(ViewIds.ed_password, "ab1")
        tap(activity.view<Button>(ViewIds.button_save))
        assertTrue(activity.visible(ViewIds.button_save))
        activity.type(ViewIds.ed_password, "abc-123")
        tap(activity.view<Button>(ViewIds.button_save))
        assertTrue(activity.visible(ViewIds.button_save))
        assertFalse(activity.visible(ViewIds.button_share_link))
        // A name under two characters keeps Save disabled.
        activity.view<EditText>(ViewIds.ed_user_name).setText("a")
        assertFalse(activity.view<Button>(ViewIds.button_save).isEnabled)
        assertEquals(0, server.requestCount)
    }

    @Test
    fun aFreeUsersLinkIsCreatedWithoutExpiryOrPasswordAndCopied() {
        signedIn(deviceType = "N", zipCode = "FU")
        server.enqueue(MockResponse().setBody("""{"shareURL":"https://link.example/s?u=SK2"}"""))
        val activity = open("actionName" to "createLink", "kObjectIDs" to arrayListOf("F1", "F2")).get()

        assertTrue(activity.visible(ViewIds.buy_storage))
        tap(activity.view<TextView>(ViewIds.create_link))

        val body = request().json()
        assertEquals(listOf("F1", "F2"), body.getAsJsonArray("objects").map { it.asJsonObject["objectKey"].asString })
        assertNull(body["expiryDate"])
        assertNull(body["password"])
        // Copy link puts the new link on the clipboard.
        val clipboard = context.getSystemService(ClipboardManager::class.java)
        until { clipboard.primaryClip != null }
        assertEquals("https://link.example/s?u=SK2", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun aLinkTheOrganisationForbidsIsExplained() {
        signedIn(deviceType = "Y", zipCode = "PA")
        server.enqueue(MockResponse().setResponseCode(403).setBody("""{"code":"SSOM0141","error":"public share disabled"}"""))
        val activity = open("actionName" to "createLink", "kObjectIDs" to arrayListOf("F1")).get()

        tap(activity.view<Button>(ViewIds.button_share_link))

        request()
        until { ShadowToast.getLatestToast() != null }
        val banner = ShadowToast.getLatestToast().view!!.findViewById<TextView>(ViewIds.custom_toast_title)
        assertEquals("Public links are off in your organisation", banner.text.toString())
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }

    @Test
    fun aProtectedLinkOpensWithItsPasswordAndSavesANewOne() {
        signedIn(deviceType = "Y", zipCode = "PA")
        server.enqueue(MockResponse().setBody("""{"password":"old123","isPassProtected":true}"""))
        server.enqueue(MockResponse().setBody("""{}"""))
        val expiry = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30)
        val activity = open("actionName" to "createLink", "shareKey" to "SK3", "shareLink" to "https://link.example/s?u=SK3",
            "kIsModify" to "true", "kFileName" to "Trip", "expiryDate" to expiry.toString(), "isPassProtected" to "true").get()

        assertEquals("GET /share/ulinks/passpharse/SK3", request().let { "${it.method} ${it.path}" })
        until { activity.view<EditText>(ViewIds.ed_password).text.toString() == "old123" }
        assertTrue(activity.view<SwitchCompat>(ViewIds.enable_password).isChecked)
        assertFalse(activity.view<EditText>(ViewIds.ed_user_name).isEnabled)

        activity.type(ViewIds.ed_password, "new456")
        tap(activity.view<Button>(ViewIds.button_save))

        val sent = request()
        assertEquals("PUT /share/ulinks/SK3", "${sent.method} ${sent.path}")
        val body = sent.json()
        assertEquals("new456", body["password"].asString)
        assertTrue(body["isChangePassword"].asBoolean)
        assertEquals(expiry, body["expiryDate"].asLong)
        // Saved, the progress goes away.
        until { ShadowDialog.getLatestDialog()?.isShowing != true }
    }

    @Test
    fun aPrivateShareIsSentToTheAddedPeople() {
        signedIn(deviceType = "Y", zipCode = "PA")
        server.enqueue(MockResponse().setBody("""{"shareKey":"PS1"}"""))
        val controller = open("actionName" to "manageShare", "kItemID" to "F1", "mimeType" to "image")
        val activity = controller.get()
        val name = activity.view<EditText>(ViewIds.ed_user_name)

        name.setText("not an email")
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("Enter a valid email", activity.view<TextView>(ViewIds.error_invalid_email).text.toString())
        assertFalse(activity.view<Button>(ViewIds.done_button).isEnabled)

        name.setText("ann@mail.example")
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("(1 added)", activity.view<TextView>(ViewIds.manage_access_count).text.toString())
        assertTrue(activity.view<Button>(ViewIds.done_button).isEnabled)
        tap(activity.view<Button>(ViewIds.done_button))

        val sent = request()
        assertEquals("POST /nms/collshare", "${sent.method} ${sent.path}")
        val body = sent.json()
        assertEquals("F1", body["objectKey"].asString)
        assertEquals("FE", body["objectType"].asString)
        val recipient = body.getAsJsonArray("shareRecipients").single().asJsonObject
        assertEquals(listOf("ann@mail.example", "V", "A"),
            listOf(recipient["recipientId"].asString, recipient["recipientRole"].asString, recipient["operation"].asString))
        until { activity.isFinishing }
    }

    @Test
    fun aSharesMembersAreListedAndARoleChangeIsSaved() {
        signedIn(deviceType = "Y", zipCode = "PA")
        server.enqueue(MockResponse().setBody("""{"shareKey":"PS2","shareRecipients":[
            {"recipientId":"owner@mail.example","recipientRole":"O","recipientKey":"K0","firstName":"Olga","lastName":"Owner"},
            {"recipientId":"bo@mail.example","recipientRole":"V","recipientKey":"K1","firstName":"Bo","lastName":"Kim"}]}"""))
        server.enqueue(MockResponse().setBody("""{"shareKey":"PS2"}"""))
        val activity = open("actionName" to "manageShare", "kItemID" to "F1", "shareKey" to "PS2").get()

        val listed = request()
        assertEquals("GET /nms/collshare/PS2/members?objectKey=F1", "${listed.method} ${listed.path}")
        until { activity.view<TextView>(ViewIds.manage_access_count).text.toString() == "(1 added)" }

        // The arrow hides the people with access and shows them again.
        tap(activity.view<View>(ViewIds.icon_up_down_container))
        assertFalse(activity.visible(ViewIds.rc_user_list))
        tap(activity.view<View>(ViewIds.icon_up_down_container))
        assertTrue(activity.visible(ViewIds.rc_user_list))
        // Bo may now edit: the Save button comes on while the role differs from the one loaded.
        choose(activity, ViewIds.option1_container)
        assertTrue(activity.view<Button>(ViewIds.done_button).isEnabled)
        choose(activity, ViewIds.option2_container)
        assertFalse(activity.view<Button>(ViewIds.done_button).isEnabled)
        choose(activity, ViewIds.option1_container)
        tap(activity.view<Button>(ViewIds.done_button))

        val sent = request()
        assertEquals("PUT /nms/collshare", "${sent.method} ${sent.path}")
        val recipient = sent.json().getAsJsonArray("shareRecipients").single().asJsonObject
        assertEquals(listOf("bo@mail.example", "E", "U"),
            listOf(recipient["recipientId"].asString, recipient["recipientRole"].asString, recipient["operation"].asString))
        // Saved, the screen closes after its two-second pause.
        until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); activity.isFinishing }
    }
}
