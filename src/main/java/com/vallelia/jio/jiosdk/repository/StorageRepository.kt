/*
 * Exposes one singleton through which callers reach a Koin-injected FamilyService for invites,
 * family membership, storage, orders, invoices and email checks. Each suspend method forwards its
 * argument to one service method and returns that result unchanged, with no caching or error
 * handling, so any exception from the service reaches the caller. getDownloadInvoice is the only
 * method that delivers its outcome through a callback instead of a return value.
 */
package com.vallelia.jio.jiosdk.repository

import com.vallelia.jio.jiosdk.networkRetrofit.model.BaseResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.DeleteInviteRequestBody
import com.vallelia.jio.jiosdk.networkRetrofit.model.DeleteInviteResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.EmailValidatedResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.MemberDetailsResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.OrderHistoryResult
import com.vallelia.jio.jiosdk.networkRetrofit.model.SelfCareRedirectionResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.SendInviteRequestBody
import com.vallelia.jio.jiosdk.networkRetrofit.model.SendInviteResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.StoragePromotionResult
import com.vallelia.jio.jiosdk.networkRetrofit.model.SubmitInviteRequestBody
import com.vallelia.jio.jiosdk.networkRetrofit.model.ValidateInviteRequestBody
import com.vallelia.jio.jiosdk.networkRetrofit.model.ValidateInviteResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import unnamed.FamilyService
import unnamed.ResultCallback

object StorageRepository : KoinComponent {
    /**
     * This field is private and is resolved lazily on first use with this object as the Koin
     * parameter, so callers can reach the service only through the methods below.
     */
    private val mNetworkManager: FamilyService by inject { parametersOf(this) }
    val TAG = "StorageRepository"

    suspend fun deleteInvite(deleteInviteRequestBody: DeleteInviteRequestBody): DeleteInviteResponse {
        return mNetworkManager.deleteInvite(deleteInviteRequestBody)
    }

    /**
     * This takes the same request body and response type as deleteInvite but calls a different
     * service method, so the two are not interchangeable.
     */
    suspend fun deleteUser(deleteInviteRequestBody: DeleteInviteRequestBody): DeleteInviteResponse {
        return mNetworkManager.deleteUser(deleteInviteRequestBody)
    }

    /**
     * The service method it calls is named getStorage, not fetchStorage.
     */
    suspend fun fetchStorage(): StoragePromotionResult {
        return mNetworkManager.getStorage()
    }

    /**
     * The declared result is Unit: the Pair reaches the caller only through callback, and the
     * return just passes along the service call's Unit.
     */
    suspend fun getDownloadInvoice(orderRefNo: String, callback: ResultCallback<Pair<Boolean, String>>){
        return mNetworkManager.getDownloadInvoice(orderRefNo, callback)
    }
    suspend fun getMemberDetails(): MemberDetailsResponse {
        return mNetworkManager.getMemberDetails()
    }

    suspend fun getOrderHistory(): OrderHistoryResult {
        return mNetworkManager.getOrderHistory()
    }
    suspend fun getSelfCareRedirectionURl(): SelfCareRedirectionResponse {
        return mNetworkManager.getSelfCareRedirectionURl()
    }
    /**
     * This takes no arguments, so nothing here selects a member; the service's BaseResponse is
     * returned as is.
     */
    suspend fun leaveFamily(): BaseResponse {
        return mNetworkManager.leaveFamily()
    }
    suspend fun sendInvite(sendInviteRequestBody: SendInviteRequestBody): SendInviteResponse {
        return mNetworkManager.sendInvite(sendInviteRequestBody)
    }
    suspend fun submiteInvite(submitInviteRequestBody: SubmitInviteRequestBody): BaseResponse {
        return mNetworkManager.submiteInvite(submitInviteRequestBody)
    }
    /**
     * The email string is not checked here, so an empty or malformed value reaches the service
     * unchanged.
     */
    suspend fun validateEmailID(emailID: String): EmailValidatedResponse {
        return mNetworkManager.validateEmailID(emailID)

    }

    suspend fun validateInvite(validateInviteRequestBody: ValidateInviteRequestBody): ValidateInviteResponse {
        return mNetworkManager.validateInvite(validateInviteRequestBody)
    }

}
