/*
 * Marks one stored card as shown by parsing the saved JSON into a CardModel, flagging the first
 * matching card and saving the whole model back. A null request or empty stored JSON does nothing,
 * and any exception is printed, not thrown.
 */
package unnamed

import com.lantafen.sdk.models.Card
import com.lantafen.sdk.models.CardModel
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope

class CardShownUpdater(val store: LocalCardStore) {
    val scope: CoroutineScope = CoroutineScope(AppDispatchers.io)

    fun updateCardShown(m: SaveCardShownUseCaseRequest?) {
        try {
            if (m == null) return

            val jsonData = store.getJsonFromLocal()

            if (jsonData.isNotEmpty()) {
                val gson = Gson()
                val cModel = gson.fromJson(jsonData, CardModel::class.java)
                var card: Card? = null
                for (element in cModel.cards) {
                    // A card matches only when userRemovable, cardOrder and cardUniqueCode all
                    // equal the request's.
                    if (m.card.cardData.userRemovable == element.cardData.userRemovable &&
                        m.card.cardOrder == element.cardOrder &&
                        m.card.cardUniqueCode == element.cardUniqueCode) {

                        card = element
                        break
                    }

                }
                card?.cardData?.isShown = true

                // Runs even when no card matched, rewriting the same content.
                val s = Gson().toJson(cModel)
                store.storeJsonInLocal(s)
            }
        } catch (e: Exception) {
           print(e)
        }
    }
}
