/*
 * Suspend wrappers for collaborative sharing: creating and updating a share with its recipients
 * and role, reading a share, and searching contacts or enterprise names. Each method creates a
 * fresh ShareHTTPManager from the given context and returns its possibly-null response as is. None
 * of these methods reads or writes the LiveData fields or isShareSync; those are left for callers
 * holding this ViewModel to post to and observe. NativeShareBaseFragment scopes this ViewModel to
 * the activity, so all of that activity's fragments share these fields.
 */
package com.galsavik.filesdk.native_share

import android.content.Context
import com.vallelia.jio.jiosdk.ShareRecipientsRequest
import com.vallelia.jio.jiosdk.network.implementations.CollShareResponse
import com.vallelia.jio.jiosdk.network.implementations.EnterpriseSearchResponse
import com.vallelia.jio.jiosdk.network.implementations.GetCollShareResponse
import com.vallelia.jio.jiosdk.network.implementations.ShareContactsSearchReponse
import com.vallelia.jio.jiosdk.network.implementations.ShareHTTPManager
import com.vallelia.jio.jiosdk.network.implementations.ShareRecipientsResponse
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ManageShareViewModel : ViewModel() {
    val TAG = "ManageShareViewModel"
    val createShareResponseLiveData = MutableLiveData<CollShareResponse>()
    val getCollShareListLiveData = MutableLiveData<GetCollShareResponse>()
    val updateUserListLiveData = MutableLiveData<ArrayList<ShareRecipientsResponse>>()
    val errorDataLiveData = MutableLiveData<Boolean>()
    val updateRecipentRole = MutableLiveData<String>()
    /** Set once the share sheet has saved its changes. */
    var isShareSync = false
    suspend fun createCollShare(
        context: Context,
        objectType: String,
        shareMessage: String,
        shareType: String,
        userRole: String,
        objectKey: String,
        shareRecipientsRequestList: ArrayList<ShareRecipientsRequest>,
        tfKey: String
    ): CollShareResponse? {
        // Named arguments keep the many String parameters from being swapped if the manager's
        // parameter order changes.
        val response = ShareHTTPManager(context).createCollShare(
            objectType = objectType,
            shareMessage = shareMessage,
            shareType = shareType,
            userRole = userRole,
            objectKey = objectKey,
            shareRecipientsRequestList = shareRecipientsRequestList,
            tfKey = tfKey
        )
        return response
    }

    suspend fun getCollShare(
        context: Context,
        shareKey: String,
        tfKey: String,
        objectKey: String
    ): GetCollShareResponse? {
        val response = ShareHTTPManager(context).getCollShare(shareKey, tfKey, objectKey)
        return response
    }

    suspend fun updateCollShare(
        context: Context,
        objectType: String,
        shareKey: String,
        objectKey: String,
        shareMessage: String,
        shareType: String,
        shareRecipientsRequestList: ArrayList<ShareRecipientsRequest>,
        userRole: String,
        tfKey: String
    ): CollShareResponse? {
        // Unlike in createCollShare, these arguments are passed by position, so shareKey,
        // objectKey, shareMessage and shareType must stay in this order to match the manager's
        // parameters.
        val response = ShareHTTPManager(context).updateCollShare(
            objectType,
            shareKey,
            objectKey,
            shareMessage,
            shareType,
            shareRecipientsRequestList,
            userRole,
            tfKey
        )
        return response
    }

    suspend fun getContactShare(
        context: Context,
        isDisplayName: String,
        isGeneric: Boolean
    ): ShareContactsSearchReponse? {
        // isDisplayName is a String despite its name and is forwarded unchanged together with
        // isGeneric.
        val response = ShareHTTPManager(context).getContactShare(isDisplayName, isGeneric)
        return response
    }

    suspend fun getEntSearchName(
        context: Context,
        searchName: String
    ): EnterpriseSearchResponse? {
        // The search name is passed on as is; no trimming or empty check happens here.
        val response = ShareHTTPManager(context).getEntSearchName(searchName)
        return response
    }
}
