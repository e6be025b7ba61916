/*
 * Runs in the background as a JobIntentService that syncs contact photos. onCreate builds the
 * database controller and HTTP manager from the module factories. onHandleWork reads a delta from
 * the database and sends its modified and deleted contact lists to two network services in chunks
 * of PHOTO_CHUNK_SIZE, turning each chunk into a JSON body with prepareBackupProfileRequest.
 * Parsed responses are written back through populateProfileBinaryHash. The shared companion flag
 * shouldContinue is reset at the start of each job and cleared when contacts permission is
 * missing. After each non-empty list, a cab-data download starts if the device is online.
 */
package com.vallelia.jio.jiosdk.service

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.JobIntentService
import androidx.core.content.ContextCompat
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.contact.backup.ContactDeltaCalculator
import com.vallelia.jio.jiosdk.contact.parser.ResponseParser
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jiosdk.util.ModuleFactorySet
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONException
import unnamed.BackedUpContact
import unnamed.CallRequest
import com.vallelia.jio.jiosdk.contact.backup.CommandHandler
import unnamed.CallRequestHelper
import unnamed.ContactsPayload
import unnamed.TagType
import unnamed.DataSourceType
import unnamed.DbController
import unnamed.LogUtils
import unnamed.ManagerFactory
import unnamed.ModuleFactoryProvider
import unnamed.NetworkUtils3
import jio.cloud.drive.R
class AMContactPhotoUploadService : JobIntentService() {
    private var mHttpManager: HttpRequestHandler? = null
    private var mContext: Context? = null
    private var mDBController: DbController? = null
    override fun onCreate() {
        super.onCreate()
        // One factory supplies both managers, and the user-information manager handed to the HTTP
        // manager is built over the same dbController created just above.
        val n: ManagerFactory = ModuleFactoryProvider(ModuleFactorySet.getFactories())
        val context = this.applicationContext
        this.mContext = context
        val dbController = n.createDbController(context)
        this.mDBController = dbController
        mHttpManager = n.createHttpManager(context, n.createUserInformationManager(context, dbController))
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    /**
     * Builds a chunk's JSON only while READ_CONTACTS is granted. Otherwise it clears
     * shouldContinue, so onHandleWork leaves its chunk loops after the current pass, and returns
     * null so no request is sent.
     */
    @Throws(JSONException::class)
    private fun prepareBackupProfileRequest(contactList: List<BackedUpContact>?): String? {
        val context = mContext
        if (context != null && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val currentContext = mContext
            // CommandHandler is looked up only when mContext is set; a null handler also leaves
            // contactJson null.
            val sc = if (currentContext != null) CommandHandler.getInstance(currentContext) else null
            val contactJson = if (contactList != null && sc != null) sc.prepareUploadProfilePicRequest(contactList, ContactsPayload()) else null
            // A missing contact list is sent as "null"
            return contactJson.toString()
        }
        shouldContinue = false
        return null
    }

    /**
     * Uploads modified contact photos and clears deleted ones, in chunks of [PHOTO_CHUNK_SIZE] contacts.
     *
     * @param intent The enqueued [Intent] from a call to [enqueueWork].
     */
    override fun onHandleWork(intent: Intent) {
        // Reset on every job, so a stop from an earlier run or an earlier permission failure does
        // not block this one.
        shouldContinue = true

        //Get delta from database
        val deltaCalculator = ContactDeltaCalculator.create(mContext, mDBController)
        // The map is keyed by tag type strings; only the modified and deleted entries are read
        // below.
        val tagMap: Map<String, List<BackedUpContact>> = deltaCalculator.imageBinaries
        val responseParser = ResponseParser()
        var rangeStart = 0
        //If modified tag map is not empty then only upload contacts photo
        val contactMap: List<BackedUpContact>? = tagMap[TagType.MODIFIED_TAG.type]
        if (contactMap != null && contactMap.size > 0) {
            while (shouldContinue) {
                var rangeEnd: Int = rangeStart + PHOTO_CHUNK_SIZE

                // If end value is greater then list size then assign range accordingly
                val list = if (contactMap.size - rangeStart > PHOTO_CHUNK_SIZE && contactMap.size >= rangeEnd) {
                    contactMap.subList(rangeStart, rangeEnd)
                } else if (rangeStart < contactMap.size) {
                    // Setting rangeEnd to the list size makes the check after the request end the
                    // loop once this last chunk is done.
                    rangeEnd = contactMap.size
                    contactMap.subList(rangeStart, contactMap.size) // special case to cater for odd number of contacts
                } else {
                    // Returning here leaves onHandleWork entirely, so the deleted-contact pass and
                    // the cab-data refresh are skipped too.
                    return  // Exit if list is less then range
                }
                try {
                    // Preparing request chunk wise
                    var mRequestString: String? =
                        prepareBackupProfileRequest(list)
                    // Null means permission is missing; the chunk is skipped, and the cleared flag
                    // ends the loop at the next check.
                    if (mRequestString != null) {
                        val mParams = HashMap<String, String?>()
                        mParams["uploadProfileRequestBody"] = mRequestString
                        // Sending request
                        val uploadContactRequest = CallRequest(
                            "CONTACT_MODULE",
                            "UploadProfileRequestService",
                            DataSourceType.NETWORK,
                            mParams
                        )
                        // The request is executed only when a context is available to supply the
                        // error message string.
                        val errorMessage = mContext?.getString(R.string.local_error_message)
                        val jsonObject = if (errorMessage != null) {
                            CallRequestHelper.executeForJson(uploadContactRequest, errorMessage)
                        } else {
                            null
                        }
                        if (jsonObject != null) {
                            val uploadContactDAOS: ArrayList<BackedUpContact>? =
                                responseParser.parseProfileBinaryResponse(jsonObject)
                            if (uploadContactDAOS != null) {
                                // Update photo backup info in db
                                mDBController?.populateProfileBinaryHash(uploadContactDAOS)
                            }
                        }
                    }

                    // rangeEnd is the number of modified contacts handled so far.
                    LogUtils.debug(TAG, "Added photo backup : $rangeEnd")
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: JioTejException) {
                    e.printStackTrace()
                }
                if (rangeEnd == contactMap.size) {
                    break
                }
                rangeStart = rangeEnd
            }
            // The refresh runs after the upload loop however it ended, as long as the device is
            // connected at that moment.
            val context = applicationContext
            if (NetworkUtils3.isConnectedNow(context)) {
                JioDriveAPI.amStartDownloadCabData(context, null)
            }
        }

        // Deleted photo after upload complete
        val deletedContact: List<BackedUpContact>? = tagMap[TagType.DELETE_TAG.type]
        if (deletedContact != null && deletedContact.size > 0) {
            rangeStart = 0
            // If the modified pass cleared shouldContinue, this loop does not run, but the refresh
            // below still does.
            while (shouldContinue) {
                val rangeEnd: Int = rangeStart + PHOTO_CHUNK_SIZE

                var rangedDeleteContactList: List<BackedUpContact>?

                // If end value is greater then list size then assign range accordingly
                rangedDeleteContactList =
                    if (deletedContact.size - rangeStart > PHOTO_CHUNK_SIZE && deletedContact.size >= rangeEnd) {
                        deletedContact.subList(rangeStart, rangeEnd)
                    } else if (rangeStart < deletedContact.size) {
                        deletedContact.subList(rangeStart, deletedContact.size) // special case to cater for odd number of contacts
                    } else {
                        return  // Exit if list is less then range
                    }

                // The delete loop advances by the chunk's size before sending. With 30 deletions,
                // rangeStart becomes 25 and then 30, which equals the size and breaks the loop.
                rangeStart += rangedDeleteContactList.size
                try {
                    var mRequestString: String? =
                        prepareBackupProfileRequest(rangedDeleteContactList)
                    if (mRequestString != null) {
                        val mParams = HashMap<String, String?>()
                        // Uses its own parameter key and service name, separate from the upload
                        // request, though the body is built the same way.
                        mParams["uploadProfileClearRequestBody"] = mRequestString
                        val uploadProfileClearRequest = CallRequest(
                            "CONTACT_MODULE",
                            "UploadProfileClearRequestService",
                            DataSourceType.NETWORK,
                            mParams
                        )
                        val errorMessage = mContext?.getString(R.string.local_error_message)
                        val jsonObject = if (errorMessage != null) {
                            CallRequestHelper.executeForJson(uploadProfileClearRequest, errorMessage)
                        } else {
                            null
                        }
                        if (jsonObject != null) {
                            val mList: ArrayList<BackedUpContact>? = responseParser.parseProfileBinaryResponse(jsonObject)
                            if (mList != null) {
                                // Update photo backup info in db
                                mDBController?.populateProfileBinaryHash(mList)
                            }
                        }
                    }
                    // rangeStart already includes this chunk, so it logs the number of deletions
                    // handled so far.
                    LogUtils.debug(TAG, "Deleted photo backup : $rangeStart")
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: JioTejException) {
                    e.printStackTrace()
                }
                if (rangeStart == deletedContact.size) {
                    break
                }
            }

            // Refresh cab data
            val context = applicationContext
            if (NetworkUtils3.isConnectedNow(context)) {
                JioDriveAPI.amStartDownloadCabData(context, null)
            }
        }
    }


    companion object {
        private const val PHOTO_CHUNK_SIZE = 25
        val TAG: String = AMContactPhotoUploadService::class.java.simpleName

        /**
         * Unique job ID for this service.
         */
        const val JOB_ID = 5566

        // volatile as we may end service anytime from UI thread and see value set here from work thread
        // by using volatile we ensure that work thread always sees updated value
        @Volatile
        var shouldContinue = true

        /**
         * Convenience method for enqueuing work in to this service.
         */
        fun enqueueWork(context: Context?, work: Intent?) {
            // Work is silently dropped when either argument is null.
            if (work != null && context != null) {
                // Every enqueue uses the same JOB_ID.
                JobIntentService.enqueueWork(context, AMContactPhotoUploadService::class.java, JOB_ID, work)
            }
        }
    }


}
