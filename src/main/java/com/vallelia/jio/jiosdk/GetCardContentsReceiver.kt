/*
 * Listens for a card-contents result and inspects its bundle by result code. Code 0 reads the
 * CARD_LIST parcelables and defaults to an empty list. Any other code checks for an ERROR string.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import android.os.Parcelable
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.CardContentsCallback

class GetCardContentsReceiver(callback: CardContentsCallback?) : JioResultReceiver.ResultListener {
    private var cardContentsCallback: CardContentsCallback? = null

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // The callback field is never set, so reporting a result fails with a NullPointerException.
        resultData?.let {
            when (resultCode) {
                0 -> {
                    it.getParcelableArrayList<Parcelable>("CARD_LIST") ?: ArrayList<Parcelable>()
                    throw NullPointerException()
                }
                else -> if (it.getString("ERROR") != null) {
                    throw NullPointerException()
                }
            }
        }
    }
}
