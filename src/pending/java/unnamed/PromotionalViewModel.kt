package unnamed

import com.vallelia.jio.jiosdk.networkRetrofit.model.OrderHistoryResult
import com.vallelia.jio.jiosdk.networkRetrofit.model.SelfCareRedirectionResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.StoragePromotion
import com.vallelia.jio.jiosdk.networkRetrofit.model.StoragePromotionResult
import com.vallelia.jio.jiosdk.repository.StorageRepository

import java.util.ArrayList
import androidx.lifecycle.ViewModel

/**
 * Exposes CallbackList holders for promotions, storage size, messages and error state. The fetch
 * methods return the repository result unchanged, including null.
 */
class PromotionalViewModel : ViewModel() {

    private val tag = "PramotionalViewModel"
    val promotionsLiveData: CallbackList<ArrayList<StoragePromotion>> = CallbackList()
    val secondaryPromotionsLiveData: CallbackList<ArrayList<StoragePromotion>> = CallbackList()
    val storageSizeLiveData: CallbackList<Long> = CallbackList()
    val messageLiveData: CallbackList<String> = CallbackList()
    val errorDataLiveData: CallbackList<Boolean> = CallbackList()

    suspend fun fetchStorage(): StoragePromotionResult? {
        return StorageRepository.fetchStorage()
    }

    suspend fun getSelfCareRedirectionUrl(): SelfCareRedirectionResponse? {
        return StorageRepository.getSelfCareRedirectionURl()
    }

    suspend fun fetchOrderHistory(): OrderHistoryResult? {
        return StorageRepository.getOrderHistory()
    }

    /**
     * The invoice result arrives through the callback, not as a return value. The pair holds a
     * Boolean and a nullable String.
     */
    suspend fun downloadInvoice(
        orderRefNo: String, callback: ResultCallback3<Pair<Boolean, String?>?>
    ) {
        StorageRepository.getDownloadInvoice(orderRefNo = orderRefNo, callback)
    }


}
