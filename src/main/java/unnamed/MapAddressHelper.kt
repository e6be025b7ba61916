/*
 * Turns a postal address into a geo: search URI with 0,0 coordinates, and into an ACTION_VIEW
 * intent that opens it.
 */
package unnamed

import android.content.Intent
import android.net.Uri

object MapAddressHelper {
    fun buildGeoUri(postalAddress: String?): Uri {
        return Uri.parse("geo:0,0?q=" + Uri.encode(postalAddress))
    }

    fun buildMapIntent(postalAddress: String?): Intent {
        return Intent(Intent.ACTION_VIEW, buildGeoUri(postalAddress))
    }
}
