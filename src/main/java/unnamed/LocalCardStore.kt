/*
 * Contract for caching card data locally as JSON, reading cards back either by card code or all at
 * once, clearing them, and keeping a dismiss flag.
 */
package unnamed

import com.lantafen.sdk.models.Card

interface LocalCardStore {

    fun storeJsonInLocal(json : String)

    fun getAllCardsFromLocal() : List<Card?>?

    fun getJsonFromLocal() : String

    fun getCardFromLocal(cardCode : String) : Card?

    fun removeAllCardsFromLocal()

    fun isJsonPresentInLocal() : Boolean

    fun getDismiss() : Boolean

    fun setDismiss(isDismiss : Boolean)
}
