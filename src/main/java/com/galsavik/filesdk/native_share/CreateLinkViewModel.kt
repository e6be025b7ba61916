/*
 * Thin suspend wrappers for creating and modifying a universal share link and for fetching its
 * password. Each call builds a new ShareHTTPManager from the passed context and returns its
 * response unchanged. That response may be null, so the caller must handle null. No state is kept
 * between calls.
 */
package com.galsavik.filesdk.native_share

import android.content.Context
import com.vallelia.jio.jiosdk.network.implementations.CreateUniversalLinkResponse
import com.vallelia.jio.jiosdk.network.implementations.GetShareLinkPasswordResponse
import com.vallelia.jio.jiosdk.network.implementations.ModifyUniversalLinkResponse
import com.vallelia.jio.jiosdk.network.implementations.ShareHTTPManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CreateLinkViewModel : ViewModel() {
    val TAG = "CreateLinkViewModel"
    val errorDataLiveData = MutableLiveData<Boolean>()
    /**
     * Must be called from a coroutine. expiredDate, password and tfKey may be null and are
     * forwarded exactly as given.
     */
    suspend fun createUniversalLink(
        context: Context,
        objectKeys: ArrayList<String>,
        shareName: String,
        shareType: String,
        expiredDate: Long?,
        password: String?, tfKey: String?
    ): CreateUniversalLinkResponse? {
        val response = ShareHTTPManager(context).createUniversalLink(
            objectKeys,
            shareName,
            shareType,
            expiredDate,
            password, tfKey
        )
        return response
    }

    suspend fun modifyUniversalLink(
        context: Context,
        shareKey: String,
        shareName: String,
        expiredDate: Long?,
        password: String?,
        isPasswordChange: Boolean,
        tfKey: String?
    ): ModifyUniversalLinkResponse? {
        // Arguments are passed by position, so if the manager's parameters were reordered,
        // same-typed values such as shareKey and shareName would silently swap.
        val response = ShareHTTPManager(context).modifyUniversalLink(
            shareKey, shareName,
            expiredDate,
            password,
            isPasswordChange, tfKey
        )
        return response
    }

    suspend fun getShareLinkPassword(
        context: Context,
        shareKey: String
    ): GetShareLinkPasswordResponse? {
        // Only the share key is sent; the context is used just to build the manager.
        val response = ShareHTTPManager(context).getShareLinkPassword(shareKey)
        return response
    }
}
