package com.lantafen.sdk.repository

import android.content.Context
import com.lantafen.sdk.models.CardModel
import com.lantafen.sdk.models.NoNetworkException
import com.lantafen.sdk.models.UserActionRequestBody
import com.lantafen.sdk.utils.CardPrefManager
import com.google.gson.Gson
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.handleApiError
import com.vallelia.jio.jiosdk.http.retrofit.handleNetworkError
import com.vallelia.jio.jiosdk.http.retrofit.handleSuccess
import com.vallelia.jio.jiosdk.http.retrofit.handleUnknownError
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import com.privilix.StringProvider
import jio.cloud.drive.log.JioLog
import java.io.IOException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.CallRequest
import unnamed.CardRepository
import unnamed.DataSourceType
import unnamed.LocalCardStore
import unnamed.NetworkRequestRunner
import unnamed.SdkModule
import unnamed.StringRepository

class CardRepositoryImpl(val context: Context, val cardPersistentStore: LocalCardStore) :
    CardRepository, KoinComponent {
    private val stringRepository: StringRepository by inject()
    private val stringProvider: StringProvider = stringRepository.createStringProvider(SdkModule.CARDS_MODULE)
    /**
     * forcedSync bypasses only the cache-age check. Without network the sync still returns at
     * once.
     */
    override suspend fun syncCards(forcedSync:Boolean) {
        //If there is no network, don't sync the cards from server
        if(NetworkHelper.isNetworkConnected(context).not()){
            return
        }
        //IF the forceSync flag is false
        if(forcedSync.not()){
           //IF the cards json is present in cache and the time of last cards json fetch from server is not more than a day before, return from here, no need to sync
            if(cardPersistentStore.isJsonPresentInLocal()){
                val cardsLastSyncTime = CardPrefManager.getLong("CARDS_LAST_SYNC_TIME", 0L)
                // 86400000 ms is 24 × 60 × 60 × 1000, one day. A stored time of 0 always gives a
                // larger gap, so the sync goes ahead. A clock set back gives a negative gap, which
                // skips the sync.
                if (System.currentTimeMillis() - cardsLastSyncTime <= 86400000L) {
                    return
                }
            }else{
                //IF cards json is not present in cache reset the lastSyncTime to 0
                CardPrefManager.putLong("CARDS_LAST_SYNC_TIME", 0L)
            }
        }
        val callRequest = CallRequest("CARD_PROVIDER_MODULE", "fetch_card_provider_service", DataSourceType.NETWORK, mutableMapOf())
        // A null result ends the sync quietly, leaving the cache and the last sync time unchanged.
        val response = NetworkRequestRunner.executeRequest<ApiResult<CardModel>>(callRequest) ?: return
        // A null from any handler ends the chain at that step.
        val sucResponse = response.handleSuccess {
            //Store the response in local store
            val stringValue = Gson().toJson(it)
            // The JSON is stored before the sync time is updated. If storing fails, the old time
            // stays and a later call syncs again.
            cardPersistentStore.storeJsonInLocal(stringValue)
            //Update the last sync time
            CardPrefManager.putLong("CARDS_LAST_SYNC_TIME", System.currentTimeMillis())
        } ?: return
        val apiResponse = sucResponse.handleApiError { _, _ ->
            //Handle API error
            JioLog.e("CardRepositoryImpl", "Sync Card Module: onApiError received")
        } ?: return
        val networkResponse = apiResponse.handleNetworkError {
            //Handle Network error
            JioLog.e("CardRepositoryImpl", "Sync Card Module: onNetworkError received")
        } ?: return
        networkResponse.handleUnknownError {
            //Handle Unknown error
            JioLog.e("CardRepositoryImpl", "Sync Card Module: onUnknownError received")
        }
    }

    override suspend fun notifyUserActionTaken(
        cardCode: String,
        actionCode: String
    ): ApiResult<String> {
        //If there is no network, return no network error
        if(NetworkHelper.isNetworkConnected(context).not()){
            return ApiResult.NetworkError(NoNetworkException(stringProvider.getString("no_network_error")))
        }
        val dataMap = mutableMapOf<String, Any>().apply {
            // The action time is taken when the request is built, not when the server receives it.
            put("createUserActionRequest", UserActionRequestBody(cardCode, System.currentTimeMillis(), actionCode))
        }
        val callRequest = CallRequest("CARD_PROVIDER_MODULE", "user_action_service", DataSourceType.NETWORK, dataMap)
        // A null from the runner is reported as an UnknownError, so callers always get an
        // ApiResult.
        return NetworkRequestRunner.executeRequest(callRequest) ?: ApiResult.UnknownError(
            IOException(stringProvider.getString("network_generic_error")))


    }

}
