package com.meldalia.cloud.tej.amiko.fragment

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.galsavik.filesdk.tap
import com.galsavik.filesdk.until
import com.meldalia.cloud.tej.amiko.adapter.TrashContactRecyclerAdapter
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.frag.CloudSignedInApp
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.AMContactHelper
import com.vallelia.jio.jiosdk.contact.CABContact
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import java.util.concurrent.CopyOnWriteArrayList
import jio.cloud.drive.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ResourceIds

/** The contacts trash (TrashFragment, opened by nothing: shown on the main screen) of a signed-in user, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = CloudSignedInApp::class)
class TrashScreenTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private var main: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        main?.pause()?.stop()?.destroy()
        CloudSignedInApp.close()
    }

    /** Another phone of the account backs [name] up and then its deletion, as the sdk's backup request sends them. */
    private fun otherPhoneBacksUpAndDeletes(name: String) {
        val headers = NetworkHelper.getDefaultHeader(context) + ("X-Device-Key" to "other-phone")
        fun backup(command: JSONObject) = OkHttpClient().newCall(Request.Builder().url(CloudSignedInApp.server.url() + "/amiko/backup/contacts")
            .apply { headers.forEach { (k, v) -> header(k, v) } }
            .post(JSONObject().put("contacts", JSONArray().put(command)).toString().toRequestBody("application/json".toMediaType())).build())
            .execute().use { JSONObject(it.body!!.string()).getJSONArray("contacts").getJSONObject(0) }
        val jcard = JSONArray().put("vcard").put(JSONArray().put(JSONArray("""["version",{},"text","4.0"]""")).put(JSONArray().put("fn").put(JSONObject()).put("text").put(name)))
        val serGuid = backup(JSONObject().put("operation", "add").put("dguid", "1").put("vcard", jcard.toString())).getString("serGuid")
        backup(JSONObject().put("operation", "delete").put("dguid", "1").put("serGuid", serGuid))
    }

    @Test
    fun aDeletedContactIsListedInTheTrashAndComesBackFromIt() {
        otherPhoneBacksUpAndDeletes("Bob")
        // The trash lists the program's requests bring.
        var trashLists = 0
        SdkWrapper.getInstance()!!.contactHelper!!.setContactHook(object : AMContactHelper.TrashHook {
            override fun onTrashContactsLoaded(data: ArrayList<CABContact>?) { trashLists++ }
            override fun onTrashEmptied() {}
            override fun onTrashContactsDeleted(data: CopyOnWriteArrayList<String>?) {}
            override fun onTrashContactsRestored(data: CopyOnWriteArrayList<String>?) {}
            override fun onFault(e: JioTejException?) {}
        })

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { main = it }.get()
        val trash = TrashFragment()
        activity.supportFragmentManager.beginTransaction().add(R.id.main_inflator_container, trash).commitNow()
        until { trash.contactAdapter.itemCount == 1 }
        assertEquals("Bob", row(trash, 0).nameView.text.toString())

        // Bob chosen, Restore, and the dialog's restore. The bar with Restore shows only after the overflow's Select,
        // which the screen does not build: its button is reached directly.
        // (Bob is tapped, with his row bound in place, until the list holds him chosen: a tap while the list is still
        // settling can go unheard.)
        val settled = { !trash.contactList.isLayoutRequested && !trash.contactList.hasPendingAdapterUpdates() && row(trash, 0).bindingAdapterPosition == 0 }
        until { trash.contactAdapter.selectedCount == 1 || run { if (settled()) tap(row(trash, 0).itemView); false } }
        trash.restoreButton.performClick()
        val restore = { trash.trashActionDialog.view?.findViewById<View>(ResourceIds.trash_modify_positive_button) }
        until { restore()?.isShown == true }
        tap(restore()!!)
        until { trash.contactAdapter.itemCount == 0 }
        // The trash asked again (a pull on the list) is empty on the server too.
        val lists = trashLists
        trash.onRefresh()
        until { trashLists > lists }
        assertEquals(0, trash.contactAdapter.itemCount)
    }

    @Test
    fun deletingEveryListedContactLeavesTheOnesNotYetListedInTheTrash() {
        otherPhoneBacksUpAndDeletes("Bob")
        var trashLists = 0
        SdkWrapper.getInstance()!!.contactHelper!!.setContactHook(object : AMContactHelper.TrashHook {
            override fun onTrashContactsLoaded(data: ArrayList<CABContact>?) { trashLists++ }
            override fun onTrashEmptied() {}
            override fun onTrashContactsDeleted(data: CopyOnWriteArrayList<String>?) {}
            override fun onTrashContactsRestored(data: CopyOnWriteArrayList<String>?) {}
            override fun onFault(e: JioTejException?) {}
        })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { main = it }.get()
        val trash = TrashFragment()
        activity.supportFragmentManager.beginTransaction().add(R.id.main_inflator_container, trash).commitNow()
        until { trash.contactAdapter.itemCount == 1 }
        // Carol is deleted after the trash's page came: the server's trash holds more than the list shows.
        otherPhoneBacksUpAndDeletes("Carol")

        // Every listed row (Bob) chosen, Delete, and the dialog's delete (reached as in the restore case above).
        val settled = { !trash.contactList.isLayoutRequested && !trash.contactList.hasPendingAdapterUpdates() && row(trash, 0).bindingAdapterPosition == 0 }
        until { trash.contactAdapter.selectedCount == 1 || run { if (settled()) tap(row(trash, 0).itemView); false } }
        trash.deleteButton.performClick()
        val delete = { trash.trashActionDialog.view?.findViewById<View>(ResourceIds.trash_modify_positive_button) }
        until { delete()?.isShown == true }
        tap(delete()!!)
        until { trash.contactAdapter.itemCount == 0 }
        // The trash asked again (a pull on the list) still holds Carol on the server.
        val lists = trashLists
        trash.onRefresh()
        until { trashLists > lists }
        assertEquals(1, trash.contactAdapter.itemCount)
    }

    private fun row(trash: TrashFragment, position: Int) =
        trash.contactList.findViewHolderForAdapterPosition(position) as TrashContactRecyclerAdapter.TrashViewHolder
}
