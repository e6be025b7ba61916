package com.vallelia.jio.jiosdk

import com.vallelia.jio.jiosdk.contact.CABContact
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.contact.backup.CommandHandler
import com.vallelia.jio.jiosdk.contact.merge.DuplicateContactModel
import com.vallelia.jio.jiosdk.network.implementations.ShareHTTPManager
import com.vallelia.jio.jiosdk.contact.restore.RestoreContactSummaryResponse
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.service.JioController
import com.vallelia.jio.jiosdk.util.ModuleFactorySet
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.util.ReflectionHelpers
import unnamed.CallRequest
import unnamed.CallRequestHelper
import unnamed.DataSourceType
import unnamed.ModuleFactoryProvider

/** The contact trash and the duplicates screens' merge through the sdk's contact managers against the cloud service's stand-in (stubs/cloud-server). */
@RunWith(RobolectricTestRunner::class)
class ContactTrashAndMergeJobsTest {

    private val cloud = LocalCloud()
    private val context get() = cloud.context

    @After
    fun tearDown() {
        // The merge's command builder keeps the first context it is given (this test's application); later tests get their own.
        ReflectionHelpers.setStaticField(CommandHandler::class.java, "sCommandHandler", null)
        cloud.stop()
    }

    /** The sdk's backup request with [commands]; the serGuids of its answer. */
    private fun backupRequest(vararg commands: JSONObject): List<String> {
        val answer = CallRequestHelper.executeForJson(CallRequest("CONTACT_MODULE", "BackupRequestService", DataSourceType.NETWORK,
            hashMapOf("backupRequestBody" to JSONObject().put("contacts", JSONArray(commands.toList())).toString())), "")!!
        val contacts = answer.getJSONArray("contacts")
        return (0 until contacts.length()).map { contacts.getJSONObject(it).getString("serGuid") }
    }

    /** Two contacts named Ann, one number each, added to the backup by the sdk's backup request; their serGuids. */
    private fun backedUpTwins(): List<String> {
        fun ann(id: Int, phone: String) = JSONObject().put("dguid", "$id").put("operation", "add").put("conSrcName", "vnd.sec.contact.phone")
            .put("conSrcType", "vnd.sec.contact.phone").put("vcard", JSONArray().put("vcard").put(JSONArray()
                .put(JSONArray("""["n",{},"text",["","Ann","","",""]]""")).put(JSONArray("""["fn",{},"text","Ann"]"""))
                .put(JSONArray("""["tel",{"type":["cell"]},"uri","tel:$phone"]"""))).toString())
        return backupRequest(ann(1, "+100"), ann(2, "+200"))
    }

    @Test
    fun aContactABackupDeletedIsInTheTrashAndARestoreFromItPutsItBack() {
        cloud.signIn()
        val controller = JioController(context, ModuleFactoryProvider(ModuleFactorySet.getFactories()))
        val second = backedUpTwins()[1]
        // A later backup's deletion of the second contact, as the backup sends it.
        backupRequest(JSONObject().put("operation", "delete").put("serGuid", second).put("versionNo", 1))

        @Suppress("UNCHECKED_CAST")
        val trash = answer(JioResultReceiver.RESULT_SERVER) { controller.fetchTrashContacts(false, it) }!!
            .getSerializable("trash_contact_list") as ArrayList<CABContact>
        assertEquals(listOf(second), trash.map { it.contactid })
        assertEquals("JIOSERVICE_RESULT", answer(JioResultReceiver.RESULT_SERVER) { controller.restoreTrashContacts(arrayListOf(second), it) }!!
            .getString("JIOSERVICE_RESULT_TYPE"))

        assertEquals(2, answer(18) { controller.fetchContactSnapshot(it) }!!
            .getParcelable<RestoreContactSummaryResponse>("contact_snapshot_data")!!.restoreSummary.single().count)
    }

    @Test
    fun theAddressBookSearchFindsBackedUpContactsAndDeletingTheAddressBookEmptiesTheBackup() {
        cloud.signIn()
        val controller = JioController(context, ModuleFactoryProvider(ModuleFactorySet.getFactories()))
        val twins = backedUpTwins()

        // The share screen's recipient search, as it asks for the typed text.
        assertEquals(twins, runBlocking { ShareHTTPManager(context).getContactShare("ann", true) }!!.contacts!!.map { it.contactid })
        assertEquals(listOf(twins[1]), runBlocking { ShareHTTPManager(context).getContactShare("+200", true) }!!.contacts!!.map { it.contactid })

        // The contacts screen's "delete all" (its settings step reads the phone's sync adapters: none).
        ShadowContentResolver.setSyncAdapterTypes(arrayOf())
        answer(45678) { controller.stopAndDeleteContacts(it) }
        assertEquals(0, answer(18) { controller.fetchContactSnapshot(it) }!!
            .getParcelable<RestoreContactSummaryResponse>("contact_snapshot_data")!!.restoreSummary.size)
    }

    @Test
    fun twoContactsOfOneNameAreMergedIntoOneWithBothNumbers() {
        cloud.signIn()
        // The phone's sync adapters (none), which the merged contact's account lookup reads.
        ShadowContentResolver.setSyncAdapterTypes(arrayOf())
        val controller = JioController(context, ModuleFactoryProvider(ModuleFactorySet.getFactories()))
        val (first, second) = backedUpTwins()

        // The duplicates screen: the summary, then the suggestion's contacts.
        assertEquals("JIOSERVICE_RESULT", answer(JioResultReceiver.RESULT_SERVER) { controller.loadContactsSummary(it) }!!.getString("JIOSERVICE_RESULT_TYPE"))
        val twins = answer(100) { controller.fetchMergeSuggestion(it, first.toLong()) }!!.getParcelableArrayList<DuplicateContactModel>("am_intent_string_key1")!!
        assertEquals(listOf(first, second), twins.map { it.contactId })

        // The merge detail: the merged contact from the server, then saved in place of the two.
        val merged = answer(12345) { controller.fetchMergedContacts(it, arrayListOf(second), first) }!!.getParcelable<Contact>("merged_contact")!!
        assertEquals(listOf("+100", "+200"), merged.phoneList!!.map { it.data })
        answer(12345) { controller.mergeContactSuggestion2(it, arrayListOf(first, second), merged) }

        assertEquals(1, answer(18) { controller.fetchContactSnapshot(it) }!!
            .getParcelable<RestoreContactSummaryResponse>("contact_snapshot_data")!!.restoreSummary.single().count)
    }
}
