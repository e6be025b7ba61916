/*
 * Declares the suspending network calls for family members, invites, account deletion, order
 * history, storage and self-care redirection. Each call returns its response model, except
 * getDownloadInvoice, which returns Unit and reports a Boolean and String pair through a
 * ResultCallback instead. Being suspend functions, they can be called only from a coroutine or
 * another suspend function.
 */
package unnamed

import com.vallelia.jio.jiosdk.http.retrofit.security.DeleteAccountRequestBody
import com.vallelia.jio.jiosdk.networkRetrofit.model.BaseResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.DeleteAccountResponse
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

internal interface FamilyService {

  /**
   * The invoice outcome is delivered only through callback, not as a return value.
   */
  suspend fun getDownloadInvoice(
      orderRefNo:String,
      callback: ResultCallback<Pair<Boolean, String>>
  )

  suspend fun getOrderHistory(): OrderHistoryResult

  suspend fun getMemberDetails(): MemberDetailsResponse

  /**
   * The address is passed as a bare string rather than in a request body.
   */
  suspend fun validateEmailID(emailID: String): EmailValidatedResponse

  suspend fun sendInvite(sendInviteRequestBody: SendInviteRequestBody): SendInviteResponse

  /**
   * deleteUser, below, takes and returns the same types as this call.
   */
  suspend fun deleteInvite(deleteInviteRequestBody: DeleteInviteRequestBody): DeleteInviteResponse

  /**
   * Returns only the generic BaseResponse, as leaveFamily does.
   */
  suspend fun submiteInvite(submitInviteRequestBody: SubmitInviteRequestBody): BaseResponse

  suspend fun validateInvite(validateInviteRequestBody: ValidateInviteRequestBody): ValidateInviteResponse

  suspend fun deleteUser(deleteInviteRequestBody: DeleteInviteRequestBody): DeleteInviteResponse

  suspend fun deleteAccountApi(deleteAccountRequestBody: DeleteAccountRequestBody): DeleteAccountResponse

  suspend fun leaveFamily(): BaseResponse
  suspend fun getStorage(): StoragePromotionResult

  suspend fun getSelfCareRedirectionURl(): SelfCareRedirectionResponse

}
