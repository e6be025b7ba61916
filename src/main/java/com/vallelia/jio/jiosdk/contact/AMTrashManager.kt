/*
 * Sends trash requests for server-side contacts through the HTTP handler and turns the replies
 * into TrashCallback events. Fetching, deleting, restoring and emptying each send one
 * ContactOperation request, passing a ResponseCallback adapter built from the caller's callback.
 * Only the fetch reply carries data: Gson turns it into a ContactList, each jcard becomes a
 * Contact, and the last contact's lastupdateon is saved under "trash_updated_date_time". On a
 * not-modified or empty reply, the saved timestamp is copied to "trash_last_update_on" instead. If
 * mHttpManager is null, no request is sent and the callback gets no call.
 */
package com.vallelia.jio.jiosdk.contact

import android.content.Context
import android.os.Message
import android.text.TextUtils
import com.google.gson.Gson
import com.vallelia.jio.jiosdk.amiko.AmikoHttpManager
import com.vallelia.jio.jiosdk.contact.parser.JCardParser
import com.vallelia.jio.jiosdk.exception.JioServerException
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import java.io.IOException
import javax.net.ssl.HttpsURLConnection
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.AMPreferences
import unnamed.ContactList
import unnamed.ContactOperation
import unnamed.DbController
import com.android.volley.NetworkResponse
import unnamed.HeaderProvider

internal class AMTrashManager(private val mContext: Context?, private val mDBController: DbController?, private val mHttpManager: HttpRequestHandler?) : ContactTrashManager {

    companion object {
        private val TAG = AMTrashManager::class.java.simpleName;
    }

    /**
     * A true isForceRefresh deletes the saved trash timestamp before the request goes out. A null
     * callback still sends the request, with no adapter to receive the reply.
     */
    override fun getTrashContact(isForceRefresh:Boolean?, callback: ContactTrashManager.TrashCallback?) {
        if (isForceRefresh == true) {
            AMPreferences.removeKey(mContext, "trash_updated_date_time");
        }
        try {
            mHttpManager?.sendAmikoRequest(ContactOperation.GET_TRASH,
                    null, if (null==callback) null else getTrashContactCallback(callback));
        } catch (e: IOException) {
            // An exception thrown while sending is reported as onFault(null), so the caller gets
            // no exception object in these cases.
            callback?.onFault(null);
        } catch (e: JSONException) {
            callback?.onFault(null);
        }catch (e: JioServerException)
        {
            callback?.onFault(null);
        }
    }

    /**
     * The body lists the GUIDs under "contacts". A null or empty list sends an empty-string body.
     */
    override fun deleteTrashContact(list: java.util.ArrayList<String?>?, callback: ContactTrashManager.TrashCallback?) {
        try {

            mHttpManager?.sendAmikoRequest(ContactOperation.DELETE_TRASH_CONTACT,
                    preparePostGuidData("contacts",list), if (null==callback) null else getDeleteTrashContactCallback(callback));
        } catch (e: IOException) {
            e.printStackTrace();
            callback?.onFault(null);
        } catch (e: JSONException) {
            e.printStackTrace();
            callback?.onFault(null);
        }
        catch (e: JioServerException)
        {
            callback?.onFault(null);
        }
    }

    /**
     * Builds the same GUID body as deleteTrashContact, but sends a RESTORE_TRASH operation and
     * uses the restore adapter.
     */
    override fun restoreTrashContact(list: java.util.ArrayList<String?>?, callback: ContactTrashManager.TrashCallback?) {
        try {
            mHttpManager?.sendAmikoRequest(ContactOperation.RESTORE_TRASH,
                    preparePostGuidData("contacts",list), if (null==callback) null else getRestoreTrashContactCallback(callback));
        } catch (e: IOException) {
            callback?.onFault(null);
        } catch (e: JSONException) {
            callback?.onFault(null);
        }
        catch (e: JioServerException)
        {
            callback?.onFault(null);
        }
    }

    override fun emptyTrash( callback: ContactTrashManager.TrashCallback?) {
        try {

            mHttpManager?.sendAmikoRequest(ContactOperation.EMPTY_TRASH,
                    null, if (null==callback) null else getEmptyTrashCallback(callback));
        } catch (e: IOException) {
            callback?.onFault(null);
        } catch (e: JSONException) {
            callback?.onFault(null);
        }
        catch (e: JioServerException)
        {
            callback?.onFault(null);
        }
    }

    override fun clearDataOnLogout() {
    }

    /**
     * Builds {key:[ids...]} as a string. For example, key "contacts" with ids ["a","b"] gives
     * {"contacts":["a","b"]}. Null or empty ids give "". If put throws, the object stays empty and
     * "{}" is returned.
     */
    private fun preparePostGuidData(key:String, ids: ArrayList<String?>?) : String
    {
        var data:String = ""
        if (null != ids && ids.isNotEmpty())
        {
            val array:JSONArray = JSONArray()

            for (id in ids)
            {
                array.put(id)
            }

            val requestObject = JSONObject()
            try {
                requestObject.put(key, array)
            } catch (je: JSONException) {
            }

            data = requestObject.toString();

        }

        return data
    }


    /**
     * Forwards faults unchanged. On a response, it passes the list from processResponse to
     * onContactsLoaded, which may be empty or null.
     */
    fun getTrashContactCallback(callback: ContactTrashManager.TrashCallback): AmikoHttpManager.ResponseCallback {
        return object : AmikoHttpManager.ResponseCallback {



            override fun onFault(tejException: JioTejException?) {
                callback.onFault(tejException)
            }

            override fun onResponse(msg: Message?) {

                val  cabContactsList= processResponse(msg)
                callback.onContactsLoaded(cabContactsList)
            }
        }
    }



    /**
     * Returns an empty list when msg is null or its obj is not a Volley NetworkResponse. The
     * not-modified and empty-list branches also return the empty list.
     */
    fun processResponse(msg:Message?): ArrayList<CABContact>? {

        var cabContactsList:ArrayList<CABContact>?=ArrayList()
        val response = msg?.obj as? NetworkResponse ?: return cabContactsList

        // Not modified: copies the saved timestamp into "trash_last_update_on". The default is
        // null, so nothing is written when no timestamp is saved.
        if (response.notModified) {
            updateTrashFinalDate(AMPreferences.getStringFromFile(mContext, AMPreferences.preferenceFileName,"trash_updated_date_time", null))
        } else {

            val data: ByteArray = response.data
            // The body is decoded as UTF-8 before Gson parses it.
            val jsonobj = data.toString(Charsets.UTF_8)

            val gson: Gson = Gson()
            val contactList: ContactList? =gson.fromJson(jsonobj, ContactList::class.java)
            if (null != contactList && 0 < contactList.cabContacts.size) {

                for (cabContact in contactList.cabContacts)
                {
                    // A contact whose jcard fails to parse keeps its previous contact value, and
                    // the loop moves on.
                    try {
                        cabContact.contact=JCardParser().parseDataSource(cabContact.jcard) as Contact?
                    } catch (je: JSONException) {
                    }
                }
                // Only the last entry in the server's order sets the saved timestamp. An entry
                // with a null lastupdateon leaves the saved value unchanged.
                val cabContact:CABContact = contactList.cabContacts[contactList.cabContacts.size - 1]
                cabContact.lastupdateon?.let { updateTrashLastUpdate(it) }

                // The !! throws if the response has no headers map.
                val headers: Map<String, String> = response.headers!!
                updateTotalCount(headers)
                // If cabContacts is not an ArrayList, the safe cast yields null, and null is
                // returned.
                cabContactsList = contactList.cabContacts as? ArrayList<CABContact>;


            } else {
                // Null or empty list: copies the saved timestamp into "trash_last_update_on". When
                // none is saved, the given default string is used instead.
                updateTrashFinalDate(AMPreferences.getStringFromFile(mContext, AMPreferences.preferenceFileName, "trash_updated_date_time", "1970-01-01 12:00:00.000000&onlyActive=true"))
            }
        }

        return cabContactsList
    }


    /**
     * Writes only a non-null, non-empty value. Null and "" leave the old value in place.
     */
    private fun updateTrashFinalDate(finaldate: String?) {
        if (!TextUtils.isEmpty(finaldate)) {
            AMPreferences.applyString(mContext, "trash_last_update_on",
                    finaldate)
        }
    }

    private fun updateTotalCount(headers: Map<String, String>) {
        val contentRange = headers["Content-Range"]
        if (contentRange != null) {
            // The split parts are not used further
            val tmpCnt: Array<String> = contentRange.split(
                    "/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        }
    }

    /**
     * processResponse reads this key back in its not-modified and empty-list cases.
     */
    private fun updateTrashLastUpdate(s: String) {

        AMPreferences.applyString(mContext, "trash_updated_date_time", s)
    }


    /**
     * Success means msg.arg1 equals HTTP 200. A null msg gives -1, and any other status is
     * reported as a fault built by HeaderProvider.
     */
    fun getDeleteTrashContactCallback(callback: ContactTrashManager.TrashCallback): AmikoHttpManager.ResponseCallback{
      return  object : AmikoHttpManager.ResponseCallback {


          override fun onFault(tejException: JioTejException?) {
              callback.onFault(tejException)
          }

          override fun onResponse(msg: Message?) {
              val status = msg?.arg1?:-1
              when (status) {

                  HttpsURLConnection.HTTP_OK -> {
                      callback.onSuccess()
                  }

                  else -> callback.onFault(HeaderProvider.createException("Unable to process request"))

              }
          }
    }
    }

    fun getRestoreTrashContactCallback(callback: ContactTrashManager.TrashCallback): AmikoHttpManager.ResponseCallback{
        return  object : AmikoHttpManager.ResponseCallback {

            override fun onFault(tejException: JioTejException?) {
                callback.onFault(tejException)
            }

            override fun onResponse(msg: Message?) {
                // A null msg makes the subject null, which matches no branch, so it is reported as
                // a fault.
                when (msg?.arg1) {

                    HttpsURLConnection.HTTP_OK -> {
                        callback.onSuccess()
                    }

                    else -> callback.onFault(HeaderProvider.createException("Unable to process request"))

                }
            }
        }
    }



    fun getEmptyTrashCallback(callback: ContactTrashManager.TrashCallback): AmikoHttpManager.ResponseCallback{
        return  object : AmikoHttpManager.ResponseCallback {



            override fun onFault(tejException: JioTejException?) {
                callback.onFault(tejException)
            }

            override fun onResponse(msg: Message?) {
                // The same status rule as the delete adapter applies: only arg1 equal to HTTP 200
                // calls onSuccess.
                when (msg?.arg1) {

                    HttpsURLConnection.HTTP_OK -> {
                        callback.onSuccess()
                    }

                    else -> callback.onFault(HeaderProvider.createException("Unable to process request"))

                }
            }
        }
    }

}
