/*
 * Builds message-service endpoint URLs from the base URL held by AppUrls, through one process-wide
 * instance. Each endpoint getter reads AppUrls.instance.baseMessageUrl on every access. getBaseUrl
 * instead returns the copy taken when the instance was built, so refreshUrls changes the endpoint
 * getters but not getBaseUrl.
 */
package com.vallelia.jio.msgsdk.networkCalls

import android.content.Context
import com.vallelia.jio.jiosdk.contact.AppUrls
import kotlin.jvm.JvmStatic
import org.jetbrains.annotations.Contract

internal class MessageUrls(mContext: Context) {
    val context: Context
    /**
     * Read once at construction and never updated afterwards.
     */
    private val baseUrl: String = AppUrls.instance.baseMessageUrl

    init {
        context = mContext
    }

    companion object {
        private var instance: MessageUrls? = null

        @JvmStatic
        @Contract(pure = true)
        fun getInstance(context: Context): MessageUrls {
            // The first caller's context is kept for the life of the process, and later calls
            // ignore their argument.
            if (instance == null) {
                instance = MessageUrls(
                    context
                )
            }
            return instance as MessageUrls
        }

        fun refreshUrls() {
            // Asks AppUrls to update its URLs only when it reports that no refresh has been done
            // yet.
            if (!AppUrls.isRefreshDone) {
                AppUrls.instance.reUpdateUrls()
            }
        }
    }

    fun getBaseUrl(): String {
        return baseUrl
    }

    val devicesUrl: String
        get() = AppUrls.instance.baseMessageUrl + "/messages/listdevices"

    val lastBackupUrl: String
        get() = AppUrls.instance.baseMessageUrl + "/messages/lastbackup"

    val backupUrl: String
        get() = AppUrls.instance.baseMessageUrl + "/messages/backup"

    val deleteAllUrl: String
        get() = AppUrls.instance.baseMessageUrl + "/messages/delete?all=true"

    val lastModifiedUrl: String
        get() = AppUrls.instance.baseMessageUrl + "/messages/lastmodified"

    val syncUrl: String
        get() = AppUrls.instance.baseMessageUrl + "/messages/sync"

    val allUrl: String
        get() = AppUrls.instance.baseMessageUrl + "/messages/all"
}
