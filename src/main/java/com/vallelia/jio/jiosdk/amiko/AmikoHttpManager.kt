/*
 * Builds contact-sync HTTP requests and puts them on the injected Volley RequestQueue, choosing
 * the URL, HTTP method and headers for each ContactOperation. makeAsyncRequest routes an operation
 * to a private builder. The builder wraps the callback in Volley listeners, creates one of the
 * inner MessageJsonRequest subclasses and hands it to addRequestToQueue; results come back through
 * ResponseCallback.onResponse or onFault. makeSyncRequest covers the three upload operations: each
 * stores a fresh RequestFuture in backupFuture, enqueues the request directly, blocks on the
 * future for up to 240 seconds and returns a Message, and cancelBackupRequest works on that same
 * shared future. Endpoints come from AppUrlProvider, paging URLs and header timestamps from
 * AMPreferences, and the newest cached CAB contact time from the contacts content provider.
 */
package com.vallelia.jio.jiosdk.amiko

import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import android.content.Context
import android.os.Message
import com.android.volley.AuthFailureError
import com.android.volley.VolleyError
import com.vallelia.jio.jiosdk.UserInformation.UserInfoBase
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.AMUtils.getCurrentPrintableTimeStamp
import com.vallelia.jio.jiosdk.contact.AMUtils.saveBackupRequest
import com.vallelia.jio.jiosdk.contact.AMUtils.saveCabLogs
import com.vallelia.jio.jiosdk.contact.AppUrlProvider
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.util.DriveConstants
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import unnamed.AMPreferences
import unnamed.ContactOperation
import com.android.volley.DefaultRetryPolicy
import unnamed.HeaderProvider
import unnamed.FileProviderUris
import unnamed.LogUtils
import unnamed.MessageJsonRequest
import com.android.volley.RequestQueue
import com.android.volley.toolbox.RequestFuture
import com.android.volley.Request
import unnamed.ActionCallback
import com.android.volley.Response

/**
 * mContext feeds preferences, logs, the content resolver and every request's headers. A null
 * mRequestQueue means nothing is ever sent: async requests are dropped without any callback, and
 * sync calls wait out their full timeout.
 */
class AmikoHttpManager(
    private val mContext: Context,
    private val mRequestQueue: RequestQueue?,
    userManager: UserInfoBase.UserInfoCallbacks?
) {

    /**
     * Shared by backupRequest, uploadProfileRequest and uploadProfileClearRequest, each of which
     * replaces it with a new future before enqueueing, and read by cancelBackupRequest. Because it
     * holds only the latest future, overlapping sync calls leave cancelBackupRequest able to reach
     * only the most recent one. The future is passed as both the success and the error listener,
     * so whichever outcome arrives first completes it.
     */
    private var backupFuture: RequestFuture<Message>? = null

    /**
     * Integer division of DriveConstants.bufferSize by 1024, sent as the X-Chunk-Size header text;
     * for example a bufferSize of 65536 gives "64". CabRequest and GetTrashContactRequest send it
     * unchanged, while RestoreRequest parses it back and halves it.
     */
    @Deprecated("")
    private val chunkSize: String
        get() = (DriveConstants.bufferSize / 1024).toString()

    /**
     * Returns the last_modified_time of the newest contact row flagged is_cab_cached=1. It returns
     * 0 when the cursor is null, has no rows, or the query throws. "DESC LIMIT 1" is placed in the
     * sort-order argument so the provider yields one row at most. cabRequest compares this value
     * with the stored cab_last_update_on.
     */
    @Deprecated("already move to { @link AMCabManager }")
    private val latestCabContactTime: Long
        get() {
            var cabContactTime: Long = 0
            try {
                val cursor = mContext.contentResolver.query(
                    FileProviderUris.ContactInfo.getContentUri(),
                    arrayOf("last_modified_time"),
                    "is_cab_cached=1",
                    null, "last_modified_time DESC LIMIT 1"
                )

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // Column 0 is last_modified_time, the only projected column.
                        cabContactTime = cursor.getLong(0)
                    }

                    cursor.close()
                }
            } catch (e: Exception) {
            }

            return cabContactTime
        }

    /**
     * Value of the restore_current preference, sent by RestoreRequest as its If-Modified-Since
     * header. When nothing is stored, the default string, including its "&onlyActive=true" suffix,
     * is sent exactly as written.
     */
    @Deprecated("")
    private val ifModifiedSinceRestore: String
        get() = AMPreferences.getStringFromFile(
            mContext,
            AMPreferences.preferenceFileName,
            "restore_current",
            "1970-01-01 12:00:00.000000&onlyActive=true"
        ).toString()

    /**
     * Builds the query for the trash listing: Modified-Before carries the stored
     * trash_updated_date_time, and sort is fixed to -lastupdateon. A new map is built on each
     * read, so a changed preference shows up on the next getTrashContact call.
     */
    @Deprecated("")
    private val trashQueryParams: ConcurrentHashMap<String, String>
        get() {
            // When the preference is missing, the fallback is the current epoch milliseconds as
            // text, so the listing covers everything modified before now.
            var dateTime: String? = AMPreferences.getStringFromFile(
                mContext,
                AMPreferences.preferenceFileName,
                "trash_updated_date_time",
                System.currentTimeMillis().toString()
            )

            // Only spaces are encoded, as %20, because appendQueryParams inserts values verbatim.
            // A stored value "a b" becomes "a%20b", while other reserved characters pass through
            // untouched.
            if (dateTime != null) {
                dateTime = dateTime!!.replace(" ".toRegex(), "%20")
            }

            val params = ConcurrentHashMap<String, String>()
            params.put("Modified-Before", dateTime.toString())
            params.put("sort", "-lastupdateon")
            return params
        }


    //backupRequest
    @Deprecated("already move to { @link BackupRequestService }")
    private fun backupRequest(dataToBackUp: String): Message? {
        // Blocking upload for CONTACT_BACKUP. A new future replaces backupFuture so
        // cancelBackupRequest targets this call, the body is logged, and a POST BackupRequest is
        // enqueued directly, skipping addRequestToQueue and its header check. The calling thread
        // then waits up to 240 seconds. With a queue that delivers responses on the main thread,
        // calling this on that thread would hold back delivery until the wait times out.
        backupFuture = RequestFuture.newFuture()
        // The full request body is written to the backup log with a timestamp before the request
        // is built.
        saveBackupRequest(
            mContext,
            getCurrentPrintableTimeStamp() + " Backup Request :: " + dataToBackUp
        )
        val backupUrl = AppUrlProvider.getInstance().appUrls.backupUrl
        val contactBackUp =
            BackupRequest(backupUrl, dataToBackUp, backupFuture, backupFuture)
        // 240000 ms socket timeout with zero retries, matching the 240-second wait on the future
        // below; the 1.0 multiplier has no effect since no retry happens.
        contactBackUp.retryPolicy = DefaultRetryPolicy(240000, 0, 1.0f)
        contactBackUp.setShouldCache(false)
        // deleteAllContacts cancels every queued request with this tag before issuing its delete.
        // Volley delivers nothing to a cancelled request, so this call then waits out the 240
        // seconds and returns the empty Message from the timeout branch.
        contactBackUp.tag = "BACK_UP_REQUEST"
        // With a null queue nothing is sent, and the get below times out after 240 seconds.
        if (null != mRequestQueue) {
            mRequestQueue!!.add(contactBackUp)
        }
        var message: Message? = null
        try {
            // On success the result is whatever Message the request delivered to the future; the
            // catch blocks below turn failures into a fresh Message instead.
            if (backupFuture != null)
                message =
                    backupFuture!!.get(240L, TimeUnit.SECONDS)
        } catch (e: ExecutionException) {
            // For an HTTP error the VolleyError cause carries the NetworkResponse: arg1 gets its
            // status code, for example 401, and obj the response itself. An error without a
            // response, such as no connection, leaves an empty Message with arg1 0 and obj null.
            message = Message.obtain()
            val error = e.cause as VolleyError?
            if (error != null) {
                val response = error.networkResponse
                if (response != null) {
                    if (message != null) {
                        message.arg1 = response.statusCode
                    }
                    if (message != null) {
                        message.obj = response
                    }
                }
            }
        } catch (e: TimeoutException) {
            // RequestFuture raises TimeoutException without a cause when the wait runs out, so
            // this branch normally returns an empty Message. Callers therefore see arg1 0 and obj
            // null rather than a null result.
            message = Message.obtain()
            val error = e.cause as VolleyError?
            if (error != null) {
                val response = error.networkResponse
                if (response != null) {
                    if (message != null) {
                        message.arg1 = response.statusCode
                    }
                    if (message != null) {
                        message.obj = response
                    }
                }
            }
        } catch (e: InterruptedException) {
            // An interrupt of the waiting thread also arrives without a VolleyError cause, so the
            // result is an empty Message here too.
            message = Message.obtain()
            val error = e.cause as VolleyError?
            if (error != null) {
                val response = error.networkResponse
                if (response != null) {
                    if (message != null) {
                        message.arg1 = response.statusCode
                    }
                    if (message != null) {
                        message.obj = response
                    }
                }
            }
        }

        // The catch branches never yield null; a null can only come from the future itself
        // completing with null. A CancellationException from get is not among the caught types and
        // passes to the caller.
        return message


    }

    /**
     * Pages through the CAB listing. The URL is the stored cab_next_page_url, or the configured
     * CAB URL when none is stored, with spaces turned into %20. When the stored cab_last_update_on
     * is newer than the newest cached contact, "&onlyActive=true" is appended: for example 5000
     * against a cached time of 4000 appends it, and with no cached contacts (time 0) any positive
     * stored value does. Nothing is sent for a null body, and the callback is then never called.
     */
    @Deprecated(" already move to { @link CabRequestService }")
    private fun cabRequest(dataToBackUp: String?, callback: ResponseCallback) {
        var url: String? = AMPreferences.getStringFromFile(
            mContext,
            AMPreferences.preferenceFileName, "cab_next_page_url",
            AppUrlProvider.getInstance().appUrls.cABUrl
        )

        if (url != null) {
            url = url.replace(" ".toRegex(), "%20")
        }
        // Each read of latestCabContactTime runs a content-provider query on the calling thread.
        val lastContactTime = latestCabContactTime
        if (AMPreferences.getLong(mContext, "cab_last_update_on") > lastContactTime) {
            url = "$url&onlyActive=true"
        }
        // Captured as a val so the error listener sees the final URL, including any onlyActive
        // suffix, when it builds the exception.
        val finalUrl = url
        // Logs the exact URL before the body is checked, so a line is written even when no request
        // follows.
        saveCabLogs(mContext, getCurrentPrintableTimeStamp() + " CAB Next Page URL ::" + url)
        if (null != dataToBackUp) {
            val contactBackUp = CabRequest(url, dataToBackUp, Response.Listener { response ->
                saveCabLogs(mContext, getCurrentPrintableTimeStamp() + " Response Received")
                callback.onResponse(response)
            }, Response.ErrorListener { error ->
                saveCabLogs(mContext, getCurrentPrintableTimeStamp() + " Error Occured")
                // A null URL gives onFault(null) instead of an exception, so callbacks must accept
                // a null fault.
                callback.onFault(
                    if (null != finalUrl) HeaderProvider.buildException(
                        mContext,
                        error,
                        finalUrl!!
                    ) else null
                )
            })

            // Goes through addRequestToQueue, which replaces the retry policy and requires the
            // Authorization and X-User-Id headers.
            addRequestToQueue(contactBackUp)

        }
    }


    /**
     * Fetches the next restore page with PUT. The URL is the stored restore_next_page_url or, when
     * absent, the configured restore URL, with spaces encoded. The error listener tells the first
     * page from later ones by comparing against the encoded configured URL.
     */
    @Deprecated("already move to { @link com.vallelia.jio.jiosdk.network.implementations.service.contact.RestoreRequestServiceKt }")
    private fun restoreRequest(dataToBackUp: String?, callback: ResponseCallback) {
        var url: String? = AMPreferences.getStringFromFile(
            mContext,
            AMPreferences.preferenceFileName, "restore_next_page_url",
            AppUrlProvider.getInstance().appUrls.restoreContactUrl
        )
        url = if (url != null) url.replace(" ".toRegex(), "%20") else url
        val finalUrl = url
        if (null != dataToBackUp) {
            val contactBackUp = RestoreRequest(
                finalUrl, dataToBackUp, Response.Listener { callback.onResponse(it) },
                Response.ErrorListener { error ->
                    if (null != error) {
                        if (null != error.networkResponse) {
                            error.networkResponse.data
                        }
                    }
                    var exception: JioTejException? = null
                    // Re-encodes the configured URL the same way as above, so an unpaged request
                    // compares equal to it.
                    val url = AppUrlProvider.getInstance().appUrls.restoreContactUrl
                        ?.replace(" ".toRegex(), "%20")
                    // On the first page the exception is built with the real URL; on any later
                    // page it is built with the fixed label AMIKO_RESTORE_NEXT_CABURL instead. If
                    // both the stored and configured URLs are null they compare equal, the inner
                    // check fails and onFault receives null.
                    if (finalUrl == url) {
                        if (finalUrl != null) {
                            exception = HeaderProvider.buildException(
                                mContext,
                                error,
                                finalUrl
                            )
                        }
                    } else {
                        exception =
                            HeaderProvider.buildException(mContext, error, "AMIKO_RESTORE_NEXT_CABURL")
                    }

                    callback.onFault(exception)
                })
            addRequestToQueue(contactBackUp)
        }

    }

    /**
     * Requests the snapshot data with GET, sending the given text as the body; a null argument
     * sends nothing. The fault carries an exception built with the snapshot URL, or null when that
     * URL is not configured.
     */
    @Deprecated("already move to { @link GetContactSnapshotDataService }")
    private fun getContactSnapshotData(`object`: String?, callback: ResponseCallback) {
        val backupUrl = AppUrlProvider.getInstance().appUrls.contactSnapshotDataUrl
        if (null != `object`) {
            val request = GetContactSnapshotDataRequest(backupUrl,
                `object`,
                Response.Listener { callback.onResponse(it) },
                Response.ErrorListener { error ->
                    callback.onFault(
                        if (null != backupUrl) HeaderProvider.buildException(
                            mContext,
                            error,
                            backupUrl!!
                        ) else null
                    )
                })
            addRequestToQueue(request)
        }

    }

    /**
     * Issues the delete-all as a bodyless DELETE through addRequestToQueue, after clearing any
     * pending backup.
     */
    @Deprecated(" already move to { @link com.vallelia.jio.jiosdk.network.implementations.service.contact.DeleteAllContactsServiceKt }")
    private fun deleteAllContacts(callback: ResponseCallback) {
        val backupUrl = AppUrlProvider.getInstance().appUrls.deleteAll
        val request = DeleteAllContactsRequest(backupUrl,
            Response.Listener { callback.onResponse(it) }, Response.ErrorListener { error ->
                callback.onFault(
                    if (null != backupUrl) HeaderProvider.buildException(
                        mContext,
                        error,
                        backupUrl!!
                    ) else null
                )
            })

        // Every queued request tagged BACK_UP_REQUEST is cancelled before the delete is enqueued,
        // so a pending contact backup is not sent after the delete-all. A caller blocked in
        // backupRequest then ends on its timeout. The profile uploads carry no tag and are not
        // affected.
        if (null != mRequestQueue) {
            mRequestQueue!!.cancelAll("BACK_UP_REQUEST")
        }

        addRequestToQueue(request)
    }

    /**
     * Reports a finished restore with PUT to the restoreSuccess URL; a null body means no request
     * and no callback.
     */
    @Deprecated("already move to { @link com.vallelia.jio.jiosdk.network.implementations.service.contact.RestoreSuccessServiceKt }")
    private fun restoreSuccess(`object`: String?, callback: ResponseCallback) {
        val backupUrl = AppUrlProvider.getInstance().appUrls.restoreSuccess
        if (null != `object`) {
            val request = RestoreSuccessRequest(backupUrl,
                `object`,
                Response.Listener { callback.onResponse(it) },
                Response.ErrorListener { error ->
                    callback.onFault(
                        if (null != backupUrl) HeaderProvider.buildException(
                            mContext,
                            error,
                            backupUrl!!
                        ) else null
                    )
                })
            addRequestToQueue(request)
        }

    }

    /**
     * Reads the restore time with GET, carrying the given text as a body; it is skipped for a null
     * argument.
     */
    @Deprecated("already move to { @link com.vallelia.jio.jiosdk.network.implementations.service.contact.GetRestoreTimeServiceKt }")
    private fun getRestoreTime(`object`: String?, callback: ResponseCallback) {
        val backupUrl = AppUrlProvider.getInstance().appUrls.restoreTime
        if (null != `object`) {
            val request = GetRestoreTimeRequest(backupUrl,
                `object`,
                Response.Listener { callback.onResponse(it) },
                Response.ErrorListener { error ->
                    callback.onFault(
                        if (null != backupUrl) HeaderProvider.buildException(
                            mContext,
                            error,
                            backupUrl!!
                        ) else null
                    )
                })
            addRequestToQueue(request)
        }

    }

    /**
     * Sends the copy-contact mapping with PUT. Its URL comes from a function call on the URL set
     * rather than a property, and a null body sends nothing.
     */
    private fun updateCopyContactMappingRequest(dataToBackUp: String?, callback: ResponseCallback) {
        val url = AppUrlProvider.getInstance().appUrls.updateCopyContactMapping()
        if (null != dataToBackUp) {
            val contactBackUp = UpdateCopyContactMappingRequest(
                url,
                dataToBackUp,
                Response.Listener { callback.onResponse(it) },
                Response.ErrorListener { error ->
                    callback.onFault(
                        if (null != url) HeaderProvider.buildException(
                            mContext,
                            error,
                            url!!
                        ) else null
                    )
                })
            addRequestToQueue(contactBackUp)
        }
    }

    /**
     * Sends the restore time with PUT. Unlike the other body-carrying builders it does not check
     * dataToBackUp for null and passes it on as is.
     */
    @Deprecated("already move to { @link UpdateRestoreTimeService }")
    private fun updateRestoreTime(dataToBackUp: String?, callback: ResponseCallback) {
        val url = AppUrlProvider.getInstance().appUrls.updateRestoreTimeUrl
        val contactBackUp = UpdateRestoreTimeRequest(
            url,
            dataToBackUp,
            Response.Listener { callback.onResponse(it) },
            Response.ErrorListener { error ->
                callback.onFault(
                    if (null != url) HeaderProvider.buildException(
                        mContext,
                        error,
                        url!!
                    ) else null
                )
            })
        addRequestToQueue(contactBackUp)
    }

    /**
     * Public entry for the trash listing, also reached through GET_TRASH. It builds the trash URL
     * with the Modified-Before and sort parameters and sends a bodyless GET with X-Chunk-Size.
     */
    @Deprecated("")
    fun getTrashContact(callback: ResponseCallback) {
        val params = trashQueryParams
        val url = AppUrlProvider.getInstance().appUrls.trashCanUrl
        var finalUrl: String? = null
        // When no trash URL is configured, the request is built with a null URL and any fault
        // arrives as null.
        if (null != url) {
            finalUrl = appendQueryParams(url, params)
        }

        val trashRequest = GetTrashContactRequest(finalUrl,
            Response.Listener { callback.onResponse(it) }, Response.ErrorListener { error ->
                callback.onFault(
                    if (null != finalUrl) HeaderProvider.buildException(
                        mContext,
                        error,
                        finalUrl!!
                    ) else null
                )
            })
        addRequestToQueue(trashRequest)
    }

    /**
     * Deletes the trash contacts described in the body with PUT; a null body sends nothing.
     */
    @Deprecated("")
    private fun deleteTrashContact(dataToBackUp: String?, callback: ResponseCallback) {
        val url = AppUrlProvider.getInstance().appUrls.deleteContactTrashUrl
        if (null != dataToBackUp) {
            val trashRequest = DeleteTrashContactRequest(url,
                dataToBackUp, Response.Listener { callback.onResponse(it) },
                Response.ErrorListener { error ->
                    callback.onFault(
                        if (null != url) HeaderProvider.buildException(
                            mContext,
                            error,
                            url!!
                        ) else null
                    )
                })
            addRequestToQueue(trashRequest)
        }
    }

    /**
     * Empties the trash with a bodyless PUT, so there is no argument to check.
     */
    @Deprecated("")
    private fun emptyTrashContact(callback: ResponseCallback) {
        val url = AppUrlProvider.getInstance().appUrls.emptyTrashUrl
        val trashRequest = EmptyTrashContactRequest(url,
            Response.Listener { callback.onResponse(it) }, Response.ErrorListener { error ->
                callback.onFault(
                    if (null != url) HeaderProvider.buildException(
                        mContext,
                        error,
                        url!!
                    ) else null
                )
            })
        addRequestToQueue(trashRequest)
    }

    /**
     * Restores trash contacts with PUT; it is skipped for a null body.
     */
    @Deprecated("")
    private fun restoreTrashContact(dataToBackUp: String?, callback: ResponseCallback) {
        val url = AppUrlProvider.getInstance().appUrls.restoreContactTrashUrl
        if (null != dataToBackUp) {
            val trashRequest = RestoreTrashContactRequest(url,
                dataToBackUp, Response.Listener { callback.onResponse(it) },
                Response.ErrorListener { error ->
                    callback.onFault(
                        if (null != url) HeaderProvider.buildException(
                            mContext,
                            error,
                            url!!
                        ) else null
                    )
                })
            addRequestToQueue(trashRequest)
        }
    }

    /**
     * Reports contacts copied to the native store with PUT; it is skipped for a null body.
     */
    @Deprecated(" already move to { @link CopyContactToNativeService }")
    private fun copyContactToNative(`object`: String?, callback: ResponseCallback) {
        val backupUrl = AppUrlProvider.getInstance().appUrls.contactCopiedToNative
        if (null != `object`) {
            val request = CopyContactToNativeRequest(backupUrl,
                `object`,
                Response.Listener { callback.onResponse(it) },
                Response.ErrorListener { error ->
                    callback.onFault(
                        if (null != backupUrl) HeaderProvider.buildException(
                            mContext,
                            error,
                            backupUrl!!
                        ) else null
                    )
                })
            addRequestToQueue(request)
        }

    }

    /**
     * Fetches the dedupe-and-merge summary with a bodyless GET.
     */
    @Deprecated("already move to { @link GetDeDupeMergeSummaryService }")
    private fun getDeDupeMergeSummary(callback: ResponseCallback) {
        val backupUrl = AppUrlProvider.getInstance().appUrls.deDupeAndMergeUrl
        val request = GetDeDupeMergeSummaryRequest(backupUrl,
            Response.Listener { callback.onResponse(it) }, Response.ErrorListener { error ->
                callback.onFault(
                    if (null != backupUrl) HeaderProvider.buildException(
                        mContext,
                        error,
                        backupUrl!!
                    ) else null
                )
            })
        addRequestToQueue(request)
    }

    /**
     * Bodyless GET to the account backup-time URL; updateLastBackupTimeDev has the same shape and
     * differs only in the URL it reads.
     */
    @Deprecated(" already move to { @link com.vallelia.jio.jiosdk.network.implementations.service.contact.UpdateLastBackupTimeAccServiceKt }")
    private fun updateLastBackupTimeAcc(callback: ResponseCallback) {
        val backupUrl = AppUrlProvider.getInstance().appUrls.backupTimeAccountUrl
        val request = UpdateLastBackupTimeAccRequest(backupUrl,
            Response.Listener { callback.onResponse(it) }, Response.ErrorListener { error ->
                callback.onFault(
                    if (null != backupUrl) HeaderProvider.buildException(
                        mContext,
                        error,
                        backupUrl!!
                    ) else null
                )
            })
        addRequestToQueue(request)
    }

    /**
     * Bodyless GET to the device backup-time URL.
     */
    @Deprecated("already move to { @link com.vallelia.jio.jiosdk.network.implementations.service.contact.UpdateLastBackupTimeDevServiceKt }")
    private fun updateLastBackupTimeDev(callback: ResponseCallback) {
        val backupUrl = AppUrlProvider.getInstance().appUrls.backupTimeDeviceUrl
        val request = UpdateLastBackupTimeDevRequest(backupUrl,
            Response.Listener { callback.onResponse(it) }, Response.ErrorListener { error ->
                callback.onFault(
                    if (null != backupUrl) HeaderProvider.buildException(
                        mContext,
                        error,
                        backupUrl!!
                    ) else null
                )
            })
        addRequestToQueue(request)
    }

    /**
     * Here dataToBackUp is not a body but the argument substituted into the mergeSuggestion URL
     * template with String.format. For example, a template ending "?id=%s" with "42" sends the
     * request to a URL ending "?id=42". The result is a bodyless GET that adds X-App-Version. Null
     * data sends nothing, and a missing template leaves the URL null.
     */
    @Deprecated(" already move to { @link com.vallelia.jio.jiosdk.network.implementations.service.contact.GetMergeSuggestionServiceKt }")
    private fun getMergeSuggestion(callback: ResponseCallback, dataToBackUp: String?) {
        if (null != dataToBackUp) {
            val backupUrl = AppUrlProvider.getInstance().appUrls.mergeSuggestion
            var url: String? = null
            if (null != backupUrl) {
                url = String.format(backupUrl, dataToBackUp)
            }

            // Copied to a val so the error listener can build the exception from the formatted
            // URL.
            val finalUrl = url
            val request = GetMergeSuggestionRequest(url,
                Response.Listener { callback.onResponse(it) }, Response.ErrorListener { error ->
                    callback.onFault(
                        if (null != finalUrl) HeaderProvider.buildException(
                            mContext,
                            error,
                            finalUrl!!
                        ) else null
                    )
                })
            addRequestToQueue(request)
        }
    }

    /**
     * Discards one merge suggestion with POST; a body is required.
     */
    @Deprecated(" already move to { @link com.vallelia.jio.jiosdk.network.implementations.service.contact.DiscardMergeSuggestionServiceKt }")
    private fun discardMergeSuggestion(callback: ResponseCallback, dataToBackUp: String?) {
        val url = AppUrlProvider.getInstance().appUrls.discardSuggestion
        if (null != dataToBackUp) {
            val request = DiscardMergeSuggestionRequest(url,
                dataToBackUp,
                Response.Listener { callback.onResponse(it) },
                Response.ErrorListener { error ->
                    callback.onFault(
                        if (null != url) HeaderProvider.buildException(
                            mContext,
                            error,
                            url!!
                        ) else null
                    )
                })
            addRequestToQueue(request)

        }
    }

    /**
     * Discards all suggestions with a DELETE that carries the body; it is skipped for a null body.
     */
    @Deprecated(" already move to { @link com.vallelia.jio.jiosdk.network.implementations.service.contact.DiscardAllSuggestionServiceKt }")
    private fun discardAllMergeSuggestion(callback: ResponseCallback, dataToBackUp: String?) {
        val url = AppUrlProvider.getInstance().appUrls.discardAll
        if (null != dataToBackUp) {
            val request = DiscardAllMergeSuggestionRequest(url,
                dataToBackUp,
                Response.Listener { callback.onResponse(it) },
                Response.ErrorListener { error ->
                    callback.onFault(
                        if (null != url) HeaderProvider.buildException(
                            mContext,
                            error,
                            url!!
                        ) else null
                    )
                })
            addRequestToQueue(request)

        }
    }

    /**
     * Accepts all suggestions with PUT and adds X-App-Version.
     */
    @Deprecated("already move to { @link com.vallelia.jio.jiosdk.network.implementations.service.contact.MergeAllMergeSuggestionServiceKt }")
    private fun mergeAllMergeSuggestion(callback: ResponseCallback, dataToBackUp: String?) {
        val url = AppUrlProvider.getInstance().appUrls.mergeAll
        if (null != dataToBackUp) {
            val request = MergeAllMergeSuggestionRequest(url, dataToBackUp,
                    Response.Listener { callback.onResponse(it) },
                    Response.ErrorListener { error ->
                        callback.onFault(
                            if (null != url) HeaderProvider.buildException(
                                mContext,
                                error,
                                url!!
                            ) else null
                        )
                    })
            addRequestToQueue(request)
        }

    }

    /**
     * Merges the contacts described in the body with POST.
     */
    @Deprecated(" already move to { @link com.vallelia.jio.jiosdk.network.implementations.service.contact.MergeContactServiceKt }")
    private fun mergeContact(callback: ResponseCallback, dataToBackUp: String?) {
        val url = AppUrlProvider.getInstance().appUrls.mergeContact
        if (null != dataToBackUp) {
            val request = MergeContactRequest(url, dataToBackUp,
                Response.Listener { callback.onResponse(it) },
                Response.ErrorListener { error ->
                    callback.onFault(
                        if (null != url) HeaderProvider.buildException(
                            mContext,
                            error,
                            url!!
                        ) else null
                    )
                })
            addRequestToQueue(request)

        }
    }

    /**
     * Fetches merged contacts with PUT and adds X-App-Version.
     */
    @Deprecated("already move to { @link com.vallelia.jio.jiosdk.network.implementations.service.contact.GetMergedContactsServiceKt }")
    private fun getMergedContact(callback: ResponseCallback, dataToBackUp: String?) {
        val url = AppUrlProvider.getInstance().appUrls.mergedContact
        if (null != dataToBackUp) {
            val request = GetMergedContactRequest(url, dataToBackUp,
                Response.Listener { callback.onResponse(it) },
                Response.ErrorListener { error ->
                    callback.onFault(
                        if (null != url) HeaderProvider.buildException(
                            mContext,
                            error,
                            url!!
                        ) else null
                    )
                })
            addRequestToQueue(request)

        }
    }


    /**
     * Add Request To QUEUE
     *
     * @param request
     */
    @Deprecated("")
    fun addRequestToQueue(request: Request<*>) {
        // Overrides whatever policy the request had: 30000 ms timeout and zero retries, so the 2.0
        // multiplier is never applied; caching is also turned off.
        request.setRetryPolicy(DefaultRetryPolicy(30000, 0, 2.0f))
        request.setShouldCache(false)
        try {
            // A request is enqueued only when the queue exists and its headers contain both
            // Authorization and X-User-Id. Otherwise it is dropped with no callback at all, so the
            // caller's ResponseCallback never hears back. Each read of request.headers runs the
            // subclass getHeaders again, so the header map, and any X-App-Version lookup, is built
            // twice here.
            if (mRequestQueue != null) {
                if (request.headers.containsKey("Authorization")) {
                    if (request.headers.containsKey("X-User-Id")) {

                        mRequestQueue.add(request)

                    }
                }
            }
        } catch (e1: AuthFailureError) {
            // When building the headers throws AuthFailureError, Volley's base
            // Request.deliverError passes it to the request's error listener on the current
            // thread. In these builders that ends in callback.onFault with an exception built from
            // the URL.
            e1.printStackTrace()
            request.deliverError(e1)
        }

    }


    /**
     * cancelBackupRequest
     */
    fun cancelBackupRequest() {
        // Asks only the latest future held in backupFuture to cancel, and only while it is not
        // done. A call before any sync request, or after the last one finished, does nothing.
        if (null != backupFuture) {
            if (!backupFuture!!.isDone) {
                backupFuture!!.cancel(true)
            }
        }
    }


    /**
     * makeAsyncRequest
     *
     * @param ops
     * @param callback
     * @param dataToBackUp
     */
    fun makeAsyncRequest(ops: ContactOperation?, callback: ResponseCallback?, dataToBackUp: String?) {
        LogUtils.debug(TAG, "Make Async Request")
        // A null callback, a null ops or any operation not listed here makes this a no-op with
        // nothing enqueued. DELETE_ALL_CONTACTS, GET_TRASH, EMPTY_TRASH, the two backup-time
        // updates and GET_DE_DUPE_AND_MERGE_CONTACTS ignore dataToBackUp.
        when (ops) {
            ContactOperation.CAB -> if (null != callback) {
                cabRequest(dataToBackUp, callback)
            }
            ContactOperation.RESTORE -> if (null != callback) {
                restoreRequest(dataToBackUp, callback)
            }
            ContactOperation.GET_CONTACT_SNAPSHOT_DATA -> if (null != callback) {
                getContactSnapshotData(dataToBackUp, callback)
            }
            ContactOperation.DELETE_ALL_CONTACTS -> if (null != callback) {
                deleteAllContacts(callback)
            }
            ContactOperation.RESTORE_SUCCESS -> if (null != callback) {
                restoreSuccess(dataToBackUp, callback)
            }
            ContactOperation.GET_RESTORE_TIME -> if (null != callback) {
                getRestoreTime(dataToBackUp, callback)
            }
            ContactOperation.UPDATE_COPY_CONTACT_MAPPING -> if (null != callback) {
                updateCopyContactMappingRequest(dataToBackUp, callback)
            }
            ContactOperation.UPDATE_RESTORE_TIME -> if (null != callback) {
                updateRestoreTime(dataToBackUp, callback)
            }
            ContactOperation.GET_TRASH -> if (null != callback) {
                getTrashContact(callback)
            }
            ContactOperation.DELETE_TRASH_CONTACT -> if (null != callback) {
                deleteTrashContact(dataToBackUp, callback)
            }
            ContactOperation.EMPTY_TRASH -> if (null != callback) {
                emptyTrashContact(callback)
            }
            ContactOperation.RESTORE_TRASH -> if (null != callback) {
                restoreTrashContact(dataToBackUp, callback)
            }
            ContactOperation.UPDATE_LAST_BACKUP_TIME_ACCOUNT -> if (null != callback) {
                updateLastBackupTimeAcc(callback)
            }
            ContactOperation.UPDATE_LAST_BACKUP_TIME_DEVICE -> if (null != callback) {
                updateLastBackupTimeDev(callback)
            }
            ContactOperation.NATIVE_COPY_SUCCESS -> if (null != callback) {
                copyContactToNative(dataToBackUp, callback)
            }
            ContactOperation.GET_DE_DUPE_AND_MERGE_CONTACTS -> if (null != callback) {
                getDeDupeMergeSummary(callback)
            }
            // For this operation dataToBackUp is a URL argument, not a request body.
            ContactOperation.GET_DE_DUPE_MERGE_SUGGESTION -> if (null != callback) {
                getMergeSuggestion(callback, dataToBackUp)
            }
            ContactOperation.DISCARD_MERGE_SUMMARY -> if (null != callback) {
                discardMergeSuggestion(callback, dataToBackUp)
            }
            ContactOperation.DISCARD_ALL_MERGE_SUGGESTION -> if (null != callback) {
                discardAllMergeSuggestion(callback, dataToBackUp)
            }
            ContactOperation.MERGE_ALL_SUGGESTION -> if (null != callback) {
                mergeAllMergeSuggestion(callback, dataToBackUp)
            }
            ContactOperation.MERGE_CONTACT -> if (null != callback) {
                mergeContact(callback, dataToBackUp)
            }
            ContactOperation.GET_MERGED_CONTACT -> if (null != callback) {
                getMergedContact(callback, dataToBackUp)
            }
            else -> {
            }
        }
    }

    /**
     * make Sync Request
     *
     * @param ops
     * @param dataToBackUp
     * @return
     */
    fun makeSyncRequest(ops: ContactOperation?, dataToBackUp: String): Message? {
        LogUtils.debug(TAG, "Amiko Sync Request")
        // Only CONTACT_BACKUP, PROFILE_PICTURE_BACKUP and PROFILE_PICTURE_CLEAR_BACKUP are
        // handled, each blocking the calling thread for up to 240 seconds. Every other operation,
        // or null, returns null at once without a request.
        return when (ops) {
            ContactOperation.CONTACT_BACKUP -> backupRequest(dataToBackUp)
            ContactOperation.PROFILE_PICTURE_BACKUP -> uploadProfileRequest(dataToBackUp)
            ContactOperation.PROFILE_PICTURE_CLEAR_BACKUP -> uploadProfileClearRequest(dataToBackUp)
            else -> null
        }
    }

    /**
     * Blocking PUT to the profile upload URL, used for PROFILE_PICTURE_CLEAR_BACKUP. It follows
     * backupRequest step for step: it replaces backupFuture and returns the same kinds of Message.
     * It logs to the CAB log and sets no tag, so deleteAllContacts does not cancel it.
     */
    private fun uploadProfileClearRequest(dataToBackUp: String): Message? {
        backupFuture = RequestFuture.newFuture<Message>()
        saveCabLogs(
            mContext,
            getCurrentPrintableTimeStamp() + " Upload Profile Request :: " + dataToBackUp
        )
        val backupUrl = AppUrlProvider.getInstance().appUrls.profileUploadUrl
        val contactBackUp =
            UploadProfileClearRequest(backupUrl, dataToBackUp, backupFuture, backupFuture)
        // Same 240-second timeout with no retry as the contact backup, again matched to the wait
        // on the future.
        contactBackUp.retryPolicy = DefaultRetryPolicy(240000, 0, 1.0f)
        contactBackUp.setShouldCache(false)
        // With a null queue the wait below ends in the timeout branch after 240 seconds.
        if (null != mRequestQueue) {
            mRequestQueue!!.add(contactBackUp)
        }
        var message: Message? = null
        try {
            if (backupFuture != null)
                message =
                    backupFuture!!.get(240L, TimeUnit.SECONDS)
        } catch (e: ExecutionException) {
            // Failure handling matches backupRequest: an HTTP error fills arg1 with the status and
            // obj with the response. Timeouts, interrupts and errors without a response give an
            // empty Message.
            message = Message.obtain()
            val error = e.cause as VolleyError?
            if (error != null) {
                val response = error.networkResponse
                if (response != null) {
                    if (message != null) {
                        message.arg1 = response.statusCode
                    }
                    if (message != null) {
                        message.obj = response
                    }
                }
            }
        } catch (e: TimeoutException) {
            message = Message.obtain()
            val error = e.cause as VolleyError?
            if (error != null) {
                val response = error.networkResponse
                if (response != null) {
                    if (message != null) {
                        message.arg1 = response.statusCode
                    }
                    if (message != null) {
                        message.obj = response
                    }
                }
            }
        } catch (e: InterruptedException) {
            message = Message.obtain()
            val error = e.cause as VolleyError?
            if (error != null) {
                val response = error.networkResponse
                if (response != null) {
                    if (message != null) {
                        message.arg1 = response.statusCode
                    }
                    if (message != null) {
                        message.obj = response
                    }
                }
            }
        }

        return message
    }

    /**
     * Blocking POST to the same profile upload URL as uploadProfileClearRequest, used for
     * PROFILE_PICTURE_BACKUP; the two differ only in HTTP method and request class. Like it, the
     * request is untagged and skips addRequestToQueue, so no header check applies.
     */
    private fun uploadProfileRequest(dataToBackUp: String): Message? {
        backupFuture = RequestFuture.newFuture<Message>()
        saveCabLogs(
            mContext,
            getCurrentPrintableTimeStamp() + " Upload Profile Request :: " + dataToBackUp
        )
        val backupUrl = AppUrlProvider.getInstance().appUrls.profileUploadUrl
        val contactBackUp =
            UploadProfileRequest(backupUrl, dataToBackUp, backupFuture, backupFuture)
        // 240000 ms timeout and no retry, matching the 240-second get below.
        contactBackUp.retryPolicy = DefaultRetryPolicy(240000, 0, 1.0f)
        contactBackUp.setShouldCache(false)
        if (null != mRequestQueue) {
            mRequestQueue!!.add(contactBackUp)
        }

        var message: Message? = null
        try {
            if (backupFuture != null)
                message =
                    backupFuture!!.get(240L, TimeUnit.SECONDS)
        } catch (e: ExecutionException) {
            message = Message.obtain()
            val error = e.cause as VolleyError?
            if (error != null) {
                val response = error.networkResponse
                if (response != null) {
                    if (message != null) {
                        message.arg1 = response.statusCode
                    }
                    if (message != null) {
                        message.obj = response
                    }
                }
            }
        } catch (e: TimeoutException) {
            message = Message.obtain()
            val error = e.cause as VolleyError?
            if (error != null) {
                val response = error.networkResponse
                if (response != null) {
                    if (message != null) {
                        message.arg1 = response.statusCode
                    }
                    if (message != null) {
                        message.obj = response
                    }
                }
            }
        } catch (e: InterruptedException) {
            message = Message.obtain()
            val error = e.cause as VolleyError?
            if (error != null) {
                val response = error.networkResponse
                if (response != null) {
                    if (message != null) {
                        message.arg1 = response.statusCode
                    }
                    if (message != null) {
                        message.obj = response
                    }
                }
            }
        }

        // Returns the future's result or the Message from a catch block; as in backupRequest, a
        // CancellationException is not caught here.
        return message
    }

    // Request method codes: 0 = GET, 1 = POST, 2 = PUT, 3 = DELETE
    internal inner class BackupRequest(
        backupUrl: String?,
        dataToBackUp: String,
        backupFuture: RequestFuture<Message>?,
        backupFuture2: RequestFuture<Message>?
    ) :
        MessageJsonRequest(
            1,
            backupUrl,
            dataToBackUp,
            backupFuture,
            backupFuture2
        ) {

        /**
         * Adds X-App-Version to the default headers. The logged map is the result of subtracting
         * the Authorization key, which is a new map, so the token stays in the headers sent but is
         * kept out of the backup log. Volley calls this when performing the request, so each call
         * writes one log line.
         */
        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            val headers = NetworkHelper.getDefaultHeader(mContext).toMutableMap()
            headers.put("X-App-Version", AMUtils.getAppVersion(mContext))
            saveBackupRequest(
                mContext,
                getCurrentPrintableTimeStamp() + " Backup Header  :: " + (headers - "Authorization")
            )
            return headers
        }
    }

    /**
     * GET that still carries the body passed by cabRequest, with X-Chunk-Size set to the full
     * chunkSize.
     */
    internal inner class CabRequest(
        url: String?, body: String?,
        uploadSuccessCallback: Response.Listener<Message>,
        uploadErrorCallback: Response.ErrorListener
    ) :
        MessageJsonRequest(
            0,
            url,
            body,
            uploadSuccessCallback,
            uploadErrorCallback
        ) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            val headers = NetworkHelper.getDefaultHeader(mContext).toMutableMap()
            headers.put("X-Chunk-Size", chunkSize)
            return headers
        }
    }

    /**
     * PUT whose headers add the restore_current preference as If-Modified-Since and half the chunk
     * size.
     */
    internal inner class RestoreRequest(
        url: String?, body: String?,
        uploadSuccessCallback: Response.Listener<Message>,
        uploadErrorCallback: Response.ErrorListener
    ) :
        MessageJsonRequest(
            2,
            url,
            body,
            uploadSuccessCallback,
            uploadErrorCallback
        ) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            val headers = NetworkHelper.getDefaultHeader(mContext).toMutableMap()
            headers.put("If-Modified-Since", ifModifiedSinceRestore)
            // Integer halving of the chunk-size text: "64" becomes "32", and an odd value such as
            // "5" becomes "2".
            headers.put("X-Chunk-Size", (chunkSize.toInt() / 2).toString())
            return headers
        }
    }

    /**
     * GET with only the default headers, plus a body when one is given.
     */
    internal inner class GetContactSnapshotDataRequest(
        url: String?, body: String?,
        uploadSuccessCallback: Response.Listener<Message>,
        uploadErrorCallback: Response.ErrorListener
    ) :
        MessageJsonRequest(
            0,
            url,
            body,
            uploadSuccessCallback,
            uploadErrorCallback
        ) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            return NetworkHelper.getDefaultHeader(mContext)
        }
    }

    /**
     * Bodyless DELETE that adds X-App-Version to the default headers.
     */
    internal inner class DeleteAllContactsRequest(
        url: String?,
        uploadSuccessCallback: Response.Listener<Message>,
        uploadErrorCallback: Response.ErrorListener
    ) :
        MessageJsonRequest(3, url, null, uploadSuccessCallback, uploadErrorCallback) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            val headers = NetworkHelper.getDefaultHeader(mContext).toMutableMap()
            headers.put("X-App-Version", AMUtils.getAppVersion(mContext))
            return headers
        }
    }

    /**
     * PUT with default headers only.
     */
    internal inner class RestoreSuccessRequest(
        url: String?, body: String?,
        uploadSuccessCallback: Response.Listener<Message>,
        uploadErrorCallback: Response.ErrorListener
    ) :
        MessageJsonRequest(
            2,
            url,
            body,
            uploadSuccessCallback,
            uploadErrorCallback
        ) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            return NetworkHelper.getDefaultHeader(mContext)
        }
    }

    /**
     * GET with default headers, carrying the body given by getRestoreTime.
     */
    internal inner class GetRestoreTimeRequest(
        url: String?, body: String?,
        uploadSuccessCallback: Response.Listener<Message>,
        uploadErrorCallback: Response.ErrorListener
    ) : MessageJsonRequest(0, url, body, uploadSuccessCallback, uploadErrorCallback) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            return NetworkHelper.getDefaultHeader(mContext)
        }
    }

    /**
     * PUT with default headers only.
     */
    internal inner class UpdateCopyContactMappingRequest(
        url: String?, body: String?,
        uploadSuccessCallback: Response.Listener<Message>,
        uploadErrorCallback: Response.ErrorListener
    ) :
        MessageJsonRequest(
            2,
            url,
            body,
            uploadSuccessCallback,
            uploadErrorCallback
        ) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            return NetworkHelper.getDefaultHeader(mContext)
        }
    }

    /**
     * POST whose success and error listener is the same RequestFuture, so the blocking caller sees
     * either outcome through one get.
     */
    internal inner class UploadProfileRequest(
        url: String?, body: String?,
        uploadSuccessCallback: RequestFuture<Message>?,
        uploadErrorCallback: RequestFuture<Message>?
    ) :
        MessageJsonRequest(
            1,
            url,
            body,
            uploadSuccessCallback,
            uploadErrorCallback
        ) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            // The default map is returned unchanged; the subtraction for the log makes a separate
            // copy without Authorization, so the sent headers keep it.
            val headers = NetworkHelper.getDefaultHeader(mContext)
            AMUtils.saveBackupRequest(
                mContext,
                getCurrentPrintableTimeStamp() + " Upload Profile Header  :: " + (headers - "Authorization")
            )
            return headers
        }
    }

    /**
     * PUT counterpart of UploadProfileRequest, with the same header logging each time Volley reads
     * the headers.
     */
    internal inner class UploadProfileClearRequest(
        url: String?, body: String?,
        uploadSuccessCallback: RequestFuture<Message>?,
        uploadErrorCallback: RequestFuture<Message>?
    ) :
        MessageJsonRequest(
            2,
            url,
            body,
            uploadSuccessCallback,
            uploadErrorCallback
        ) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            val headers = NetworkHelper.getDefaultHeader(mContext)
            AMUtils.saveBackupRequest(
                mContext,
                getCurrentPrintableTimeStamp() + " Upload Profile Header  :: " + (headers - "Authorization")
            )
            return headers
        }
    }

    /**
     * PUT with default headers; the body may be null because updateRestoreTime does not check it.
     */
    internal inner class UpdateRestoreTimeRequest(
        url: String?, body: String?,
        uploadSuccessCallback: Response.Listener<Message>,
        uploadErrorCallback: Response.ErrorListener
    ) :
        MessageJsonRequest(
            2,
            url,
            body,
            uploadSuccessCallback,
            uploadErrorCallback
        ) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            return NetworkHelper.getDefaultHeader(mContext)
        }
    }

    /**
     * Bodyless GET that adds the full chunk size, as CabRequest does.
     */
    internal inner class GetTrashContactRequest(
        url: String?,
        uploadSuccessCallback: Response.Listener<Message>,
        uploadErrorCallback: Response.ErrorListener
    ) :
        MessageJsonRequest(0, url, null, uploadSuccessCallback, uploadErrorCallback) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            val headers = NetworkHelper.getDefaultHeader(mContext).toMutableMap()
            headers.put("X-Chunk-Size", chunkSize)
            return headers
        }
    }

    /**
     * PUT with default headers only.
     */
    internal inner class DeleteTrashContactRequest(
        url: String?, body: String?,
        uploadSuccessCallback: Response.Listener<Message>,
        uploadErrorCallback: Response.ErrorListener
    ) :
        MessageJsonRequest(
            2,
            url,
            body,
            uploadSuccessCallback,
            uploadErrorCallback
        ) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            return NetworkHelper.getDefaultHeader(mContext)
        }
    }

    /**
     * Bodyless PUT with default headers.
     */
    internal inner class EmptyTrashContactRequest(
        url: String?,
        uploadSuccessCallback: Response.Listener<Message>,
        uploadErrorCallback: Response.ErrorListener
    ) :
        MessageJsonRequest(2, url, null, uploadSuccessCallback, uploadErrorCallback) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            return NetworkHelper.getDefaultHeader(mContext)
        }
    }

    /**
     * PUT with default headers only.
     */
    internal inner class RestoreTrashContactRequest(
        url: String?, body: String?,
        uploadSuccessCallback: Response.Listener<Message>,
        uploadErrorCallback: Response.ErrorListener
    ) :
        MessageJsonRequest(
            2,
            url,
            body,
            uploadSuccessCallback,
            uploadErrorCallback
        ) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            return NetworkHelper.getDefaultHeader(mContext)
        }
    }

    /**
     * Bodyless GET to the account backup-time URL.
     */
    internal inner class UpdateLastBackupTimeAccRequest(
        url: String?,
        uploadSuccessCallback: Response.Listener<Message>,
        uploadErrorCallback: Response.ErrorListener
    ) :
        MessageJsonRequest(0, url, null, uploadSuccessCallback, uploadErrorCallback) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            return NetworkHelper.getDefaultHeader(mContext)
        }
    }

    /**
     * Bodyless GET to the device backup-time URL.
     */
    internal inner class UpdateLastBackupTimeDevRequest(
        url: String?,
        uploadSuccessCallback: Response.Listener<Message>,
        uploadErrorCallback: Response.ErrorListener
    ) :
        MessageJsonRequest(0, url, null, uploadSuccessCallback, uploadErrorCallback) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            return NetworkHelper.getDefaultHeader(mContext)
        }
    }

    /**
     * PUT with default headers only.
     */
    internal inner class CopyContactToNativeRequest(
        url: String?, body: String?,
        uploadSuccessCallback: Response.Listener<Message>,
        uploadErrorCallback: Response.ErrorListener
    ) :
        MessageJsonRequest(
            2,
            url,
            body,
            uploadSuccessCallback,
            uploadErrorCallback
        ) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            return NetworkHelper.getDefaultHeader(mContext)
        }
    }

    /**
     * Bodyless GET with default headers.
     */
    internal inner class GetDeDupeMergeSummaryRequest(
        url: String?,
        uploadSuccessCallback: Response.Listener<Message>,
        uploadErrorCallback: Response.ErrorListener
    ) :
        MessageJsonRequest(0, url, null, uploadSuccessCallback, uploadErrorCallback) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            return NetworkHelper.getDefaultHeader(mContext)
        }
    }

    /**
     * Bodyless GET with X-App-Version; the suggestion target is already written into the URL.
     */
    internal inner class GetMergeSuggestionRequest(
        url: String?,
        uploadSuccessCallback: Response.Listener<Message>,
        uploadErrorCallback: Response.ErrorListener
    ) :
        MessageJsonRequest(0, url, null, uploadSuccessCallback, uploadErrorCallback) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            val headers = NetworkHelper.getDefaultHeader(mContext).toMutableMap()
            headers.put("X-App-Version", AMUtils.getAppVersion(mContext))
            return headers
        }
    }

    /**
     * POST with the body and default headers.
     */
    internal inner class DiscardMergeSuggestionRequest(
        url: String?, body: String?,
        uploadSuccessCallback: Response.Listener<Message>,
        uploadErrorCallback: Response.ErrorListener
    ) :
        MessageJsonRequest(
            1,
            url,
            body,
            uploadSuccessCallback,
            uploadErrorCallback
        ) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            return NetworkHelper.getDefaultHeader(mContext)
        }
    }

    /**
     * DELETE that carries a body, with default headers.
     */
    internal inner class DiscardAllMergeSuggestionRequest(
        url: String?, body: String?,
        uploadSuccessCallback: Response.Listener<Message>,
        uploadErrorCallback: Response.ErrorListener
    ) :
        MessageJsonRequest(
            3,
            url,
            body,
            uploadSuccessCallback,
            uploadErrorCallback
        ) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            return NetworkHelper.getDefaultHeader(mContext)
        }
    }

    /**
     * PUT that adds X-App-Version.
     */
    internal inner class MergeAllMergeSuggestionRequest(
        url: String?, body: String?,
        uploadSuccessCallback: Response.Listener<Message>,
        uploadErrorCallback: Response.ErrorListener
    ) :
        MessageJsonRequest(
            2,
            url,
            body,
            uploadSuccessCallback,
            uploadErrorCallback
        ) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            val headers = NetworkHelper.getDefaultHeader(mContext).toMutableMap()
            headers.put("X-App-Version", AMUtils.getAppVersion(mContext))
            return headers
        }
    }

    /**
     * POST with default headers only.
     */
    internal inner class MergeContactRequest(
        url: String?, body: String?,
        uploadSuccessCallback: Response.Listener<Message>,
        uploadErrorCallback: Response.ErrorListener
    ) :
        MessageJsonRequest(
            1,
            url,
            body,
            uploadSuccessCallback,
            uploadErrorCallback
        ) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            return NetworkHelper.getDefaultHeader(mContext)
        }
    }

    /**
     * PUT that adds X-App-Version.
     */
    internal inner class GetMergedContactRequest(
        url: String?,
        body: String?,
        uploadSuccessCallback: Response.Listener<Message>,
        uploadErrorCallback: Response.ErrorListener
    ) :
        MessageJsonRequest(
            2,
            url,
            body,
            uploadSuccessCallback,
            uploadErrorCallback
        ) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {

            val headers = NetworkHelper.getDefaultHeader(mContext).toMutableMap()
            headers.put("X-App-Version", AMUtils.getAppVersion(mContext))
            return headers
        }
    }


    companion object {
        /**
         * Log tag taken from the class's simple name.
         */
        private val TAG = AmikoHttpManager::class.java!!.getSimpleName()

        /**
         * Appends "?" and key=value pairs joined with "&" in the map's iteration order.
         * ConcurrentHashMap does not fix that order, so the two trash parameters can come in
         * either order. For base "u" with only sort=-lastupdateon the result is
         * "u?sort=-lastupdateon". A null or empty map returns baseUrl unchanged, with no "?".
         * Values are written as given, without further encoding.
         */
        @Deprecated("")
        private fun appendQueryParams(baseUrl: String, params: ConcurrentHashMap<String, String>?): String {
            val paramsBuffer = StringBuffer(baseUrl)
            if (params != null && params.size > 0) {
                paramsBuffer.append("?")
                var firstItem = true
                for (key in params.keys) {

                    // firstItem keeps the "&" off the first pair.
                    if (!firstItem)
                        paramsBuffer.append("&")
                    firstItem = false
                    paramsBuffer.append(key + "=" + params[key])

                }
            }
            return paramsBuffer.toString()
        }
    }


    /**
     * ResponseCallback
     */
    @Deprecated("")
    interface ResponseCallback : ActionCallback {
        /**
         * Success path. Failures arrive through onFault from ActionCallback, whose argument can be
         * null in this class when no URL is configured.
         */
        fun onResponse(message: Message?)
    }


}
