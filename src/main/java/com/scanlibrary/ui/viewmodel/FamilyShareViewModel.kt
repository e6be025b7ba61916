/*
 * Forwards family-sharing operations (email validation, member details, invites, deleting users,
 * leaving a family) to StorageRepository and returns each response unchanged. Contact search is
 * the exception and goes through a ShareHTTPManager built from the caller's Context. The
 * MutableLiveData fields are holders for screens to post to and observe; no method here writes to
 * them. Every operation is a suspend function, so it must be called from a coroutine.
 */
package com.scanlibrary.ui.viewmodel

import android.content.Context

import com.vallelia.jio.jiosdk.network.implementations.ShareContactsSearchReponse
import com.vallelia.jio.jiosdk.network.implementations.ShareHTTPManager
import com.vallelia.jio.jiosdk.networkRetrofit.model.BaseResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.DeleteInviteRequestBody
import com.vallelia.jio.jiosdk.networkRetrofit.model.DeleteInviteResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.EmailValidatedResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.FamilyDetails
import com.vallelia.jio.jiosdk.networkRetrofit.model.MemberDetailsResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.SendInviteRequestBody
import com.vallelia.jio.jiosdk.networkRetrofit.model.SendInviteResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.SubmitInviteRequestBody
import com.vallelia.jio.jiosdk.networkRetrofit.model.ValidateInviteRequestBody
import com.vallelia.jio.jiosdk.networkRetrofit.model.ValidateInviteResponse
import com.vallelia.jio.jiosdk.repository.StorageRepository

import java.util.ArrayList

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class FamilyShareViewModel : ViewModel() {


    val TAG = "FamilyShareViewModel"
    /**
     * Holds no value until some caller posts one, so observers get nothing before the first list
     * arrives.
     */
    val memberListLiveData = MutableLiveData<ArrayList<FamilyDetails>>()
    val errorDataLiveData = MutableLiveData<Boolean>()
    val isMembberAddedLiveData = MutableLiveData<Boolean>()
    val isMemberDeletedLiveData = MutableLiveData<Boolean>()
    val isMemberLeaveFamilyShareLiveData = MutableLiveData<Boolean>()
    val memberInviteCountLiveData = MutableLiveData<Int>()

    /**
     * There is no try/catch here, so anything the repository throws reaches the caller.
     */
    suspend fun validateEmailID(email: String): EmailValidatedResponse {
        return StorageRepository.validateEmailID(email)
    }

    suspend fun leaveFamily(): BaseResponse {
        return StorageRepository.leaveFamily()
    }

    suspend fun getMemberDetails(): MemberDetailsResponse {
        return StorageRepository.getMemberDetails()
    }

    suspend fun deleteInvite(deleteInviteRequestBody: DeleteInviteRequestBody): DeleteInviteResponse {
        return StorageRepository.deleteInvite(deleteInviteRequestBody)
    }

    /**
     * Takes the same request body type as deleteInvite but routes to a different repository call.
     */
    suspend fun deleteUser(deleteInviteRequestBody: DeleteInviteRequestBody): DeleteInviteResponse {
        return StorageRepository.deleteUser(deleteInviteRequestBody)
    }

    suspend fun submiteInvite(submitInviteRequestBody: SubmitInviteRequestBody): BaseResponse {
        return StorageRepository.submiteInvite(submitInviteRequestBody)
    }

    suspend fun sendInvite(sendInviteRequestBody: SendInviteRequestBody): SendInviteResponse {
        return StorageRepository.sendInvite(sendInviteRequestBody)
    }

    suspend fun validateInvite(validateInviteRequestBody: ValidateInviteRequestBody): ValidateInviteResponse {
        return StorageRepository.validateInvite(validateInviteRequestBody)
    }

    /**
     * isDisplayName is a String passed through untouched, not a flag, despite its name.
     */
    suspend fun getContactShare(
        context: Context,
        isDisplayName: String,
        isGeneric: Boolean
    ): ShareContactsSearchReponse? {
        // A new ShareHTTPManager is built on every call, and the result may be null, so callers
        // must handle null.
        return ShareHTTPManager(context).getContactShare(isDisplayName, isGeneric)
    }

}
