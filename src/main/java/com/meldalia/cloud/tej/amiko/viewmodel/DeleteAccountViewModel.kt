/*
 * Exposes a suspending call that sends the delete-account request through a JioHTTPManager built
 * from the given context and returns its response, which may be null.
 */
package com.meldalia.cloud.tej.amiko.viewmodel

import android.content.Context
import com.vallelia.jio.jiosdk.http.retrofit.security.DeleteAccountRequestBody
import com.vallelia.jio.jiosdk.network.implementations.JioHTTPManager
import com.vallelia.jio.jiosdk.networkRetrofit.model.DeleteAccountResponse
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DeleteAccountViewModel : ViewModel(){
    val TAG = "DeleteAccountViewModel"
    val errorDataLiveData: MutableLiveData<Boolean> = MutableLiveData()
     /**
      * A new JioHTTPManager is created for each call, and no dispatcher is chosen here, so the
      * call runs in the caller's coroutine context.
      */
     suspend fun deleteAccountApi(context: Context, deleteAccountRequestBody: DeleteAccountRequestBody): DeleteAccountResponse? {
        return JioHTTPManager(context).deleteAccountApi(deleteAccountRequestBody)
    }
}
