/*
 * Runs the contact de-duplication and merge flow over the network. Each public operation packs its
 * inputs into a params map, wraps them in a CallRequest for CONTACT_MODULE with a service name and
 * DataSourceType.NETWORK, and passes it to CallRequestHelper.enqueue with a callback from one of
 * the private factory methods. Results go back through a ResultReceiver: 12345 for a completed
 * action, 100 for a loaded suggestion list and 400 for failure, with any JioTejException stored
 * under the de_dupe_exception key. The summary operations report through a MergeSummaryCallback
 * instead. Parsing helpers turn vCards into Contact objects with JCardParser and map the dedupe
 * summary JSON onto DupeSummaryModel rows that DbController stores. Each callback holds only the
 * receiver or callback it was built with, so the manager keeps no per-request state.
 */
package com.vallelia.jio.jiosdk.contact.merge

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.os.ResultReceiver
import android.text.TextUtils

import com.vallelia.jio.jiosdk.amiko.AmikoHttpManager
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.AppUrlProvider
import com.vallelia.jio.jiosdk.contact.BackupConstants
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.contact.EventData
import com.vallelia.jio.jiosdk.contact.parser.JCardParser
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jiosdk.http.retrofit.contact.DiscardMergeSuggestionRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.contact.GetMergedContactRequestBody
import com.vallelia.jio.jiosdk.util.ParserUtil

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import unnamed.CallRequest
import unnamed.CallRequestHelper
import com.vallelia.jio.jiosdk.contact.backup.CommandHandler
import unnamed.ContactsPayload

import unnamed.DataSourceType
import unnamed.DbController
import unnamed.HeaderProvider
import unnamed.LogUtils
import com.android.volley.NetworkResponse
import com.google.gson.Gson
import com.google.gson.JsonParseException
import jio.cloud.drive.R

/**
 * Holds the context used for string resources, account lookup and CommandHandler, and the
 * DbController that stores parsed dedupe summaries.
 */
class AMDeDupeAndMergeManager (
    private val mContext: Context,
    private val mDbController: DbController,
    private val mHttpManager: HttpRequestHandler
) : ContactMergeService {





    override fun loadMergeSuggestion(receiver: ResultReceiver?, guid: Long) {

        // The merge suggestion URL is a format template filled with the group guid. If the
        // provider has no template, a null URL goes into the params and the request is still
        // enqueued.
        val mLoadMergeSuggestionURL = AppUrlProvider.getInstance().appUrls.mergeSuggestion
        val loadMergeSuggestionUrl =
            if (null != mLoadMergeSuggestionURL) String.format(
                mLoadMergeSuggestionURL,
                guid
            ) else null
        val params = HashMap<String, Any?>()
        params["loadMergeSuggestion_url"] = loadMergeSuggestionUrl

        val ezRestCallRequest = CallRequest("CONTACT_MODULE", "GetMergeSuggestionService", DataSourceType.NETWORK, params)

        // The receiver may be null here; the callback factory accepts that and then drops the
        // result.
        CallRequestHelper.enqueue(null, ezRestCallRequest, getMergeSuggestionHTTPCallBack(receiver), "")

    }


    override fun discardAllSuggestion(receiver: ResultReceiver?) {

        // Without a receiver nothing is enqueued, since no result could be delivered.
        if (receiver == null) {
            return
        }

        val ezRestCallRequest = CallRequest("CONTACT_MODULE", "DiscardAllSuggestion", DataSourceType.NETWORK, null)

        // Passes the localized local_error_message as the last enqueue argument, where
        // loadMergeSuggestion, discardMergeSummary and mergeAllSuggestion pass an empty string.
        CallRequestHelper.enqueue(null, ezRestCallRequest, getDiscardAllSuggestionHTTPCallBack(receiver), mContext.getString(R.string.local_error_message))
    }


    override fun discardMergeSummary(deDupeId: Long, callback: ContactMergeService.MergeSummaryCallback) {

        // The dedupe id is wrapped in a request body object and passed under the
        // discardMergeSuggestionRequestBody key. The summary callback reports completion for any
        // answer that arrives.
        val discardMergeSuggestionRequestBody = DiscardMergeSuggestionRequestBody(deDupeId)

        var params = HashMap<String, Any?>()
        params["discardMergeSuggestionRequestBody"] = discardMergeSuggestionRequestBody as Any

        val ezRestCallRequest = CallRequest("CONTACT_MODULE", "DiscardMergeSuggestionService", DataSourceType.NETWORK, params)

        CallRequestHelper.enqueue(null, ezRestCallRequest, getDiscardMergeSummaryHTTPCallback(callback), "")

    }


    override fun loadDeDupeAndMergeContactSummary(callback: ContactMergeService.MergeSummaryCallback) {


        // Takes no params. The answer is parsed into summary rows and stored in the database
        // before the callback is told.
        val ezRestCallRequest = CallRequest("CONTACT_MODULE", "GetDeDupeMergeSummaryService", DataSourceType.NETWORK, null)

        CallRequestHelper.enqueue(null, ezRestCallRequest, getDeDupeMergeSummaryHTTPCallback(callback), "")
    }


    override fun mergeContactSuggestion(receiver: ResultReceiver?, contactGuidToMerge: ArrayList<String>?, contact: Contact?) {
        // A missing receiver or contact ends the call silently, with no 400 sent.
        if (receiver == null || contact == null) {
            return
        }

        try {
            // A null guid list becomes an empty list, so the request builder always gets a list.
            val preparedReq = prepareMergeContactRequest(contactGuidToMerge ?: ArrayList(), contact)
            // The builder's output is checked against both the literal text null and the empty
            // string. Either one ends the call without notifying the receiver.
            if (preparedReq.equals("null") || preparedReq.isEmpty()) {
                return
            }

            val params = HashMap<String, Any?>()
            params["mergeContactRequestBody"] = preparedReq

            val ezRestCallRequest = CallRequest("CONTACT_MODULE", "MergeContactService", DataSourceType.NETWORK, params)

            CallRequestHelper.enqueue(null, ezRestCallRequest, getMergeContactSuggestionCallback(receiver), "")

        } catch (e: JSONException) {
            // A JSONException while building the request is reported at once as 400 with a null
            // bundle, so nothing reaches the network.
            e.printStackTrace()
            receiver.send(400, null)
        }
    }




    override fun getMergedContact(resultReceiver: ResultReceiver?, dupContactIdList: ArrayList<String>?, masterContactId: String?) {

        // The duplicate ids are copied into a fresh list, and a null input gives an empty list, so
        // the request body never holds the caller's list or null.
        var dupContactIdList1 = ArrayList<String>()

        dupContactIdList?.forEach{
            dupContactIdList1.add(it)
        }

        // This check comes after the copy, so a missing master id or receiver still ends the call
        // with nothing sent.
        if (masterContactId == null || resultReceiver == null) {
            return
        }

        val getMergedContactRequestBody = GetMergedContactRequestBody(masterContactId, dupContactIdList1)

        var params = HashMap<String, Any?>()
        params["getMergedContactRequestBody"] = getMergedContactRequestBody as Any

        val ezRestCallRequest = CallRequest("CONTACT_MODULE", "getmergedcontactservice", DataSourceType.NETWORK, params)

        CallRequestHelper.enqueue(null, ezRestCallRequest, getMergedContactHTTPCallBack(resultReceiver), mContext.getString(R.string.local_error_message))
    }


    override fun mergeAllSuggestion(resultReceiver: ResultReceiver?) {

        if (resultReceiver == null) {
            return
        }

        val ezRestCallRequest = CallRequest("CONTACT_MODULE", "MergeAllSuggestionService", DataSourceType.NETWORK, null)

        CallRequestHelper.enqueue(null, ezRestCallRequest, mergeAllMergeSuggestionHTTPCallBack(resultReceiver), "")
    }


    override fun clearDataOnLogout() {

    }


    /*
   *Helper Methods
   */
    @Throws(JSONException::class)
    private fun prepareMergeContactRequest(contactGuidToMerge: ArrayList<String>, contact: Contact): String {

        // Delegates to CommandHandler with a new, empty ContactsPayload each time. A JSONException
        // from the builder propagates to mergeContactSuggestion, which turns it into 400.
        return CommandHandler.getInstance(mContext).prepareMergeContactRequest(ContactsPayload(), contactGuidToMerge, contact)


    }



    /**
     * Builds the callback for mergeAllSuggestion: a body with an error key becomes 400 with the
     * parsed error, and anything else becomes 12345.
     */
    fun mergeAllMergeSuggestionHTTPCallBack(resultReceiver: ResultReceiver): HttpRequestHandler.ResultCallback{

        return object : HttpRequestHandler.ResultCallback{


            override fun onResult(result: String?, responseData: JSONObject?) {

                // A null responseData skips this check and is therefore treated as success.
                if (null != responseData && responseData.has("error")) {
                    val error = ParserUtil.parseErrorResponse(responseData)
                    val bundle: Bundle = getDedupeException(error)
                    resultReceiver.send(400, bundle)
                } else {

                    resultReceiver.send(12345, null)
                }



            }

            /**
             * Transport or server faults arrive here and are forwarded unchanged under
             * de_dupe_exception.
             */
            override fun onFault(error: JioTejException?) {
                val bundle = Bundle()
                bundle.putSerializable("de_dupe_exception", error)
                resultReceiver.send(400, bundle)

            }
        }
    }


    /**
     * Builds the callback for getMergedContact: the response is parsed into one Contact and sent
     * as the merged_contact parcelable with code 12345.
     */
    private fun getMergedContactHTTPCallBack(resultReceiver: ResultReceiver): HttpRequestHandler.ResultCallback{

        return object : HttpRequestHandler.ResultCallback{
            override fun onResult(result: String?, responseData: JSONObject?) {


                val arg1 = Bundle()
                try {
                    // This null check is what lets the non-null assertion in
                    // parseMergedContactResponse hold.
                    if (responseData != null) {

                        //calling parser method with result in order to parse response
                        val mergedContact = parseMergedContactResponse(responseData)

                        // If the vCard did not parse to a Contact, mergedContact is null and 12345
                        // is still sent, with a null merged_contact.
                        arg1.putParcelable("merged_contact", mergedContact)
                        resultReceiver.send(12345, arg1)

                    } else
                        resultReceiver.send(400, null)

                } catch (e: JSONException) {
                    // Parse failures and a null body both give 400 with no bundle, so in those
                    // cases receivers find no de_dupe_exception.
                    e.printStackTrace()
                    resultReceiver.send(400, null)
                }
            }

            override fun onFault(error: JioTejException?) {
                val bundle = Bundle()
                bundle.putSerializable("de_dupe_exception", error)
                resultReceiver.send(400, bundle)
            }
        }
    }



    /**
     * Unlike the merge-all callback, this one treats a null body as a failure and reports it as
     * 400 with an exception built from COMMON_ERROR.
     */
    private fun getDiscardAllSuggestionHTTPCallBack( resultReceiver: ResultReceiver): HttpRequestHandler.ResultCallback {

        return object : HttpRequestHandler.ResultCallback{
            override fun onResult(result: String?, responseData: JSONObject?) {

                if (null != responseData) {
                    if (responseData.has("error")) {
                        val error = ParserUtil.parseErrorResponse(responseData)
                        val bundle = getDedupeException(error)
                        resultReceiver.send(400, bundle)
                    } else {
                        resultReceiver.send(12345, null)
                    }
                } else {

                    val error = HeaderProvider.createException(COMMON_ERROR)
                    val bundle = getDedupeException(error)
                    resultReceiver.send(400, bundle)
                }
            }

            override fun onFault(error: JioTejException?) {
                val bundle = Bundle()
                bundle.putSerializable("de_dupe_exception", error)
                resultReceiver.send(400, bundle)
            }
        }
    }


    /**
     * Every onResult counts as completion, whatever the body holds; only onFault reports an error.
     */
    fun getDiscardMergeSummaryHTTPCallback(callback: ContactMergeService.MergeSummaryCallback): HttpRequestHandler.ResultCallback {

        return object : HttpRequestHandler.ResultCallback{
            override fun onResult(result: String?, responseData: JSONObject?) {

                callback.onMergeComplete()

            }

            override fun onFault(error: JioTejException?) {
                callback.onFault(error)
            }
        }
    }



    /**
     * Parses the summary and, when that yields rows, writes them with INSERT_INTO_DEDUPE before
     * answering the callback.
     */
    private fun getDeDupeMergeSummaryHTTPCallback(callback: ContactMergeService.MergeSummaryCallback): HttpRequestHandler.ResultCallback {

        return object : HttpRequestHandler.ResultCallback{
            override fun onResult(result: String?, responseData: JSONObject?) {


                // parseDeDupeResponseData returns null when the JSON is malformed and an empty
                // list when neither match array is present. Both cases fall to the else branch.
                val dupeSummaryList = parseDeDupeResponseData(responseData)

                if (null != dupeSummaryList && dupeSummaryList.size > 0) {
                    //performing db operation to insert data to db


                    val operationSuccessful = mDbController.executeContactQuery(BackupConstants.BackupDbOperation.INSERT_INTO_DEDUPE, dupeSummaryList)

                    if (operationSuccessful) {
                        callback.onMergeError()
                    } else {
                        // A failed insert is reported as a fault built from COMMON_ERROR.
                        callback.onFault(HeaderProvider.createException(COMMON_ERROR))
                    }


                } else {
                    // With no rows and no error key, neither callback method is called, so the
                    // caller gets no answer.
                    if (responseData != null && responseData.has("error")) {
                        callback.onFault(ParserUtil.parseErrorResponse(responseData))
                    }
                }

            }

            override fun onFault(error: JioTejException?) {
                callback.onFault(error)
            }
        }
    }

    /**
     * Any result counts as success and sends 12345 without reading the body.
     */
    private fun getMergeContactSuggestionCallback(receiver: ResultReceiver): HttpRequestHandler.ResultCallback{

        return object : HttpRequestHandler.ResultCallback{
            override fun onResult(result: String?, responseData: JSONObject?) {

                receiver.send(12345, null)

            }

            override fun onFault(error: JioTejException?) {

                val bundle = Bundle()
                bundle.putSerializable("de_dupe_exception", error)
                receiver.send(400, bundle)

            }
        }
    }



    /**
     * Builds the callback for loadMergeSuggestion. The receiver may be null, and then no result is
     * sent.
     */
    private fun getMergeSuggestionHTTPCallBack(receiver: ResultReceiver?): HttpRequestHandler.ResultCallback {

        var receiver1: ResultReceiver? = receiver

         return object : HttpRequestHandler.ResultCallback {
             override fun onResult(result: String?, response: JSONObject?) {
                 var duplicateModel: ArrayList<DuplicateContactModel>? = null
                 var bundle: Bundle? = null
                 if (receiver1 != null) {
                     try {
                         // A null response becomes the text null through Kotlin's nullable
                         // toString. Gson reads that as null, so parseResponse throws and the
                         // receiver gets the parsing error.
                         duplicateModel = parseResponse(response.toString())

                     } catch (e: JSONException) {
                         bundle = Bundle()
                         // The parsing error text and the success list share the
                         // am_intent_string_key1 key, and the result code tells the receiver which
                         // one to read.
                         bundle.putString("am_intent_string_key1", "Parsing Error")
                         receiver1!!.send(400, bundle)
                         return
                     }

                     bundle = Bundle()
                     bundle.putParcelableArrayList("am_intent_string_key1", duplicateModel)
                     // Code 100, not 12345, marks a delivered suggestion list.
                     receiver1!!.send(100, bundle)
                 }

             }

             override fun onFault(error: JioTejException?) {

                 val bundle = Bundle()
                 bundle.putSerializable("de_dupe_exception", error)


                 // The ?. call drops the fault when no receiver was given; the debug log is
                 // written either way.
                 receiver1?.send(400, bundle)
                 LogUtils.debug(TAG, "MergeResponse:: ERROR")
             }
         }
     }

    /**
     * Does the same job as getMergeSuggestionHTTPCallBack for AmikoHttpManager. It takes the raw
     * NetworkResponse out of the Message and decodes its body as UTF-8 before parsing.
     */
    fun getLoadMergeSuggestionCallback(receiver: ResultReceiver?): AmikoHttpManager.ResponseCallback {

        return object : AmikoHttpManager.ResponseCallback {
            override fun onResponse(message: Message?) {
                var duplicateModel: ArrayList<DuplicateContactModel>? = null
                // The as? cast yields null when the message or its obj is missing, or when obj is
                // not a NetworkResponse.
                val networkResponse = message?.obj as? NetworkResponse
                if (receiver != null) {
                    if (networkResponse != null) {
                        try {
                            val data = networkResponse.data
                            if (data != null) {
                                duplicateModel = parseResponse(String(data, Charsets.UTF_8))
                            }
                        } catch (e: JSONException) {
                            val bundle = Bundle()
                            bundle.putString("am_intent_string_key1", "Parsing Error")
                            receiver.send(400, bundle)
                            return
                        }
                    }

                    // When there was no NetworkResponse or no body, duplicateModel stays null and
                    // code 100 is still sent, with a null list.
                    val bundle = Bundle()
                    bundle.putParcelableArrayList("am_intent_string_key1", duplicateModel)
                    receiver.send(100, bundle)
                }
            }

            override fun onFault(error: JioTejException?) {

                val bundle = Bundle()
                bundle.putSerializable("de_dupe_exception", error)

                receiver?.send(400, bundle)
                LogUtils.debug(TAG, "MergeResponse:: ERROR")
            }
        }
    }

    /**
     * Callback for merge-all on AmikoHttpManager. Success is judged by HTTP status, and the body
     * is read only to describe a failure.
     */
    fun getMergeAllSuggestion(resultReceiver: ResultReceiver): AmikoHttpManager.ResponseCallback {

        return object : AmikoHttpManager.ResponseCallback {
            override fun onResponse(message: Message?) {
                val networkResponse = message?.obj as? NetworkResponse
                if (networkResponse != null) {
                    // Status 200 is success without reading the body. A non-200 body that lacks an
                    // "error" key, or is not JSON, is reported as 400 built from COMMON_ERROR.
                    if (networkResponse.statusCode == 200) {
                        resultReceiver.send(12345, null)
                    } else {
                        try {
                            val data: ByteArray = networkResponse.data
                            val responseData = JSONObject(String(data, Charsets.UTF_8))
                            if (responseData.has("error")) {
                                val error = ParserUtil.parseErrorResponse(responseData)
                                val bundle = getDedupeException(error)
                                resultReceiver.send(400, bundle)
                            } else {
                                resultReceiver.send(400, getDedupeException(HeaderProvider.createException(COMMON_ERROR)))
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            resultReceiver.send(400, getDedupeException(HeaderProvider.createException(COMMON_ERROR)))
                        }
                    }
                } else {
                    // A message without a NetworkResponse counts as a failure built from
                    // COMMON_ERROR.
                    val bundle = getDedupeException(HeaderProvider.createException(COMMON_ERROR))
                    resultReceiver.send(400, bundle)
                }
            }

            override fun onFault(error: JioTejException?) {
                val bundle = Bundle()
                bundle.putSerializable("de_dupe_exception", error)
                resultReceiver.send(400, bundle)
            }
        }
    }

     /**
      * Puts the exception under de_dupe_exception, the same key the onFault handlers use, so
      * receivers read every failure from one place. A null error gives a bundle with a null entry.
      */
     private fun getDedupeException(error: JioTejException?): Bundle {
         val bundle = Bundle()
         bundle.putSerializable("de_dupe_exception", error)
         return bundle
     }


    /**
     * prepare dedupe and merge request string for the given dupe id
     */
    private fun prepareDeDupeAndMergeRequest(guid: Long): String {
        // Example: a guid of 42 gives a JSON object whose dupid is 42. The exception is caught, so
        // a string is always returned.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("dupid", guid)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject.toString()
    }


    /**
     * prepare Get merge contact request string
     */
    @Throws(JSONException::class)
    private fun prepareGetMergedContactRequest(dupContactIdList: ArrayList<String>, masterContactId: String): String {
        //preparing data which is to be mentioned in request

        val mergedContactRequest = JSONObject()
        // Example: master id 7 with duplicate ids 8 and 9 gives masterId 7 and dupContIds holding
        // 8 and 9. An empty list yields an empty array.
        mergedContactRequest.put("masterId", masterContactId)

        val modifiedArrayNode = JSONArray()
        // Ids are appended in list order.
        for (lastModified in dupContactIdList) {
            modifiedArrayNode.put(lastModified)
        }
        mergedContactRequest.put("dupContIds", modifiedArrayNode)

        return mergedContactRequest.toString()
    }


     /**
      * parses the merged contact from the server response
      *
      * @param responseData is the merged contact response of server
      */
     @Throws(JSONException::class)
     private fun parseMergedContactResponse(responseData: JSONObject?): Contact? {

         //get contact from response data

         var contact: Contact? = null
         // The caller has already checked for null, so the assertion holds. A missing vcard key
         // gives the parser an empty string.
         val contactVcard = responseData!!.optString("vcard")

         //parsing contact
         val jCardParser = JCardParser()
         val dataSource = jCardParser.parseDataSource(contactVcard)

         // Any parse result other than a Contact is dropped, which leaves contact null and makes
         // the function return null.
         if (dataSource is Contact) {
             contact = dataSource
         }

         //adding event data
         if (contact != null) {
             handleContactEvents(contact)
         }


         val accountName1 = responseData.optString("conSrcName")
         val accountType1 = responseData.optString("conSrcType")
         val photoUrl = responseData.optString("imageUrl")

         // The server's source name and type are looked up as a device account. The lookup runs
         // even when contact is null.
         val accountOfId = AMUtils.getAccountofId(mContext, accountName1, accountType1)


         if (contact != null) {
             if (accountOfId != null) {
                 contact.accountName = accountOfId.name
                 contact.accountType = accountOfId.type
             } else {
                 // With no matching account, both name and type fall back to the same fixed
                 // phone-account value.
                 contact.accountName = "vnd.sec.contact.phone"
                 contact.accountType = "vnd.sec.contact.phone"
             }

             // optString gives an empty string when imageUrl is absent, so photoURL is then empty
             // rather than null.
             contact.photoURL = photoUrl

         }



         return contact

     }

     /**
      * sets the contact's birthday from its first birthday event, if any
      *
      * @param contact
      */
     private fun handleContactEvents(contact: Contact?) {

         var birthday: String? = null
         val eventList = contact?.eventList
         var eventData: EventData?

         if (AMUtils.isEmpty(eventList)) {
             return
         }
         // Only the first event of type 3 is used, because the loop returns as soon as it finds
         // one.
         val contactEventSize = eventList?.size ?: 0
         for (i in 0 until contactEventSize) {
             eventData = eventList?.get(i)
             // event type 3 is the birthday
             if (eventData?.eventType == 3) {
                 // An empty or missing date is stored as an empty string instead of null.
                 birthday = if (TextUtils.isEmpty(eventData?.date)) "" else eventData?.date
                 contact?.birthday = birthday
                 return
             }
         }


     }


     /*
   * parses the merge suggestion response and converts each vCard into a contact
   */
     @Throws(JSONException::class)
     private fun parseResponse(response: String): ArrayList<DuplicateContactModel> {

         // The whole body is parsed by Gson into MergeSuggestion. A JsonParseException is
         // rewrapped as JSONException so callers catch one type, and a null result, such as from
         // the text null, also throws.
         val contactSettingsGson = Gson()
         val contactSettingsObject = try {
             contactSettingsGson.fromJson(response, MergeSuggestion::class.java)
         } catch (e: JsonParseException) {
             throw JSONException(e.message)
         } ?: throw JSONException("Empty merge suggestion response")

         //getting duplicate contact list
         val duplicateContactList = contactSettingsObject.duplicateContact?.duplicateContactList
             ?: throw JSONException("No duplicate contacts in merge suggestion response")

         //parsing contact here only

         val jCardParser = JCardParser()
         val size = duplicateContactList.size
         for (i in 0 until size) {
             // Each entry is removed and put back at the same index, so order and size are kept
             // while its contact is filled in and its vcard text is cleared to an empty string.
             val duplicateContactModel = duplicateContactList.removeAt(i)
             // A vCard that does not parse to a Contact leaves contact null for that entry.
             val dataSource = jCardParser.parseDataSource(duplicateContactModel.vcard)
             var contact: Contact? = null
             if (dataSource is Contact) {
                 contact = dataSource
             }
             duplicateContactModel.contact = contact
             duplicateContactModel.vcard = ""

             duplicateContactList.add(i, duplicateContactModel)
         }
         return duplicateContactList
     }


    /**
     * this method is used to parse the dedupe summary response
     *
     * @param duplicateSummaryList is the dupe response of server
     */
    private fun parseDeDupeResponseData(duplicateSummaryList: JSONObject?): CopyOnWriteArrayList<DupeSummaryModel>? {

        // Both match arrays are appended to this one list, complete matches first, and versionNo
        // tells them apart. For example, two complete entries and one partial entry give three
        // rows with versionNo 1, 1, 0.
        var completeMatchList: CopyOnWriteArrayList<DupeSummaryModel>? = CopyOnWriteArrayList<DupeSummaryModel>()
        try {

            if (null != duplicateSummaryList && duplicateSummaryList.has("completeMatchContacts")) {

                val arrayNode = duplicateSummaryList.getJSONArray("completeMatchContacts")
                val length = arrayNode.length()
                for (i in 0 until length) {
                    val dupeSummaryModel = DupeSummaryModel()
                    val node = arrayNode.getJSONObject(i)

                    // JSON fields land in model fields with other names: guid as a number in
                    // lastModified, imageUrl in guid, firstName in displayName, lastName in
                    // accountName, contactId in imageUrl, duplicateIds in imageHash and the
                    // initials in accountType. The partial branch uses the same mapping.
                    val guid = (node.getString("guid")).toLong()
                    dupeSummaryModel.lastModified = guid

                    // getString and getInt throw JSONException when guid or duplicateCount is
                    // missing, which voids the whole list. The other fields use optString and
                    // default to empty strings.
                    val duplicateCount = node.getInt("duplicateCount")
                    dupeSummaryModel.matchCount = duplicateCount

                    val imageUrl = node.optString("imageUrl")
                    dupeSummaryModel.guid = imageUrl

                    val firstName = node.optString("firstName")
                    dupeSummaryModel.displayName = firstName


                    val lastName = node.optString("lastName")
                    dupeSummaryModel.accountName = lastName


                    //set versionNumber equals to 1, that means group contain 100% match contacts
                    dupeSummaryModel.versionNo = 1

                    val contactId = node.optString("contactId")
                    dupeSummaryModel.imageUrl = contactId


                    val duplicateIds = node.optString("duplicateIds")
                    dupeSummaryModel.imageHash = duplicateIds


                    setContactPlaceHolderText(dupeSummaryModel, firstName, lastName)


                    completeMatchList?.add(dupeSummaryModel)

                }
            }


            if (null != duplicateSummaryList && duplicateSummaryList.has("partialMatchContacts")) {

                val arrayNode = duplicateSummaryList.getJSONArray("partialMatchContacts")
                val length = arrayNode.length()
                for (i in 0 until length) {
                    val dupeSummaryModel = DupeSummaryModel()
                    val node = arrayNode.getJSONObject(i)

                    val guid = (node.getString("guid")).toLong()
                    dupeSummaryModel.lastModified = guid

                    val duplicateCount = node.getInt("duplicateCount")
                    dupeSummaryModel.matchCount = duplicateCount

                    val imageUrl = node.optString("imageUrl")
                    dupeSummaryModel.guid = imageUrl

                    val firstName = node.optString("firstName")
                    dupeSummaryModel.displayName = firstName


                    val lastName = node.optString("lastName")
                    dupeSummaryModel.accountName = lastName


                    //set versionNumber equals to 0, that means group contain partial match contacts
                    dupeSummaryModel.versionNo = 0

                    val contactId = node.optString("contactId")
                    dupeSummaryModel.imageUrl = contactId


                    val duplicateIds = node.optString("duplicateIds")
                    dupeSummaryModel.imageHash = duplicateIds


                    setContactPlaceHolderText(dupeSummaryModel, firstName, lastName)

                    completeMatchList?.add(dupeSummaryModel)

                }
            }
            return completeMatchList

        } catch (e: JSONException) {
            // Any JSONException discards every row parsed so far and makes the function return
            // null.
            completeMatchList = null
            e.printStackTrace()
        }

        return completeMatchList
    }


    private fun setContactPlaceHolderText(summaryModel: DupeSummaryModel, fName: String?, lName: String?) {
        val contactName = StringBuilder()
        // Example: first name Alpha and last name Beta give AB, a first name alone gives A, and
        // neither gives an empty string.
        contactName.append(if (!isEmpty(fName)) fName!![0] else "")
        contactName.append(if (!isEmpty(lName)) lName!![0] else "")

        if (!TextUtils.isEmpty(contactName)) {
            summaryModel.accountType = contactName.toString()
        } else {
            summaryModel.accountType = ""
        }

    }

    private fun isEmpty(str: String?): Boolean {
        return str == null || str.length == 0
    }

    /**
     * it will parse the error response and make bundle parcelble
     *
     * @param response is the error response
     */
    private fun parseFaultResponse(response: String?): Bundle {

        val bundle = Bundle()

        try {
            // Maps the error code to one of two strings. ValueNotExistsInDB, matched ignoring
            // case, is kept as that text, and any other code, or a body that is not JSON, becomes
            // common_error.
            val jsonObject = JSONObject(response)
            val code = jsonObject.optString("code")

            // Unlike getDedupeException, this stores a plain string under de_dupe_exception, so a
            // receiver must check the value's type.
            bundle.putString(
                "de_dupe_exception",
                if (code.equals("ValueNotExistsInDB", ignoreCase = true)) "ValueNotExistsInDB" else "common_error"
            )


        } catch (e: JSONException) {
            bundle.putString("de_dupe_exception", "common_error")
        }

        return bundle
    }



    companion object {

        /**
         * Message passed to HeaderProvider.createException for generic failures: failed inserts,
         * null bodies and unreadable error responses.
         */
        const val COMMON_ERROR = "Error while adding data to db"

        /**
         * Tag for the debug logs written by the suggestion fault handlers.
         */
        val TAG: String = AMDeDupeAndMergeManager::class.java.simpleName
    }








}
