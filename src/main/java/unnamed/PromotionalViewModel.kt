/*
 * Gives UI code the StorageRepository calls for storage promotions, the self-care redirection URL,
 * order history and invoice download, each a suspend pass-through that runs on the caller's
 * coroutine. It also exposes five MutableLiveData holders for primary and secondary promotions,
 * storage size, a message and an error flag, which observers read and callers set.
 */
package unnamed

import com.vallelia.jio.jiosdk.networkRetrofit.model.OrderHistoryResult
import com.vallelia.jio.jiosdk.networkRetrofit.model.SelfCareRedirectionResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.StoragePromotion
import com.vallelia.jio.jiosdk.networkRetrofit.model.StoragePromotionResult
import com.vallelia.jio.jiosdk.repository.StorageRepository

import java.util.ArrayList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

/**
 * Exposes CallbackList holders for promotions, storage size, messages and error state. The fetch
 * methods return the repository result unchanged.
 */
class PromotionalViewModel : ViewModel() {

    private val tag = "PramotionalViewModel"
    val promotionsLiveData: MutableLiveData<ArrayList<StoragePromotion>> = MutableLiveData()
    val secondaryPromotionsLiveData: MutableLiveData<ArrayList<StoragePromotion>> = MutableLiveData()
    val storageSizeLiveData: MutableLiveData<Long> = MutableLiveData()
    val messageLiveData: MutableLiveData<String> = MutableLiveData()
    val errorDataLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Must be called from a coroutine; any exception from the repository reaches the caller
     * unchanged, since nothing here catches it.
     */
    suspend fun fetchStorage(): StoragePromotionResult {
        return StorageRepository.fetchStorage()
    }

    suspend fun getSelfCareRedirectionUrl(): SelfCareRedirectionResponse {
        return StorageRepository.getSelfCareRedirectionURl()
    }

    suspend fun fetchOrderHistory(): OrderHistoryResult {
        return StorageRepository.getOrderHistory()
    }

    /**
     * Returns nothing itself; the outcome arrives through the callback as a Boolean and String
     * pair handed straight to the repository.
     */
    suspend fun downloadInvoice(
        orderRefNo: String, callback: ResultCallback<Pair<Boolean, String>>
    ) {
        StorageRepository.getDownloadInvoice(orderRefNo = orderRefNo, callback)
    }


}
