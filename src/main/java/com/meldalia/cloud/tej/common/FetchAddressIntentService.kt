/*
 * Turns a Location passed in an Intent into a one-line address on IntentService's worker thread
 * and sends it back through a ResultReceiver that the caller supplies. onHandleIntent reads both
 * extras and asks Geocoder for at most one match. It then calls sendResult with code 0 and the
 * address lines joined by commas, or with code 1 and an error text.
 */
package com.meldalia.cloud.tej.common

import android.app.IntentService
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.ResultReceiver
import android.text.TextUtils
import com.privilix.StringProvider
import java.io.IOException
import java.util.Locale
import jio.cloud.drive.log.JioLog
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

/**
 * Fetch Address from long-lat async.
 */
class FetchAddressIntentService : IntentService(serviceName) {

    /**
     * Reassigned from every incoming intent; if that intent has no receiver it becomes null and
     * the result is silently dropped.
     */
    private var resultReceiver: ResultReceiver? = null

    private fun sendResult(resultCode: Int, data: String) {
        if (resultReceiver != null) {
            val bundle = Bundle()
            bundle.putString("jio.cloud.drive.RESULT_DATA_KEY", data)
            resultReceiver?.send(resultCode, bundle)
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        val geocoder = Geocoder(this, Locale.getDefault())
        var errorMessage = ""
        val location = intent?.getParcelableExtra<Location?>("jio.cloud.drive.LOCATION_DATA_EXTRA")
        resultReceiver = intent?.getParcelableExtra("jio.cloud.drive.RESULT_RECEIVER")
        var addresses: List<Address>? = null
        try {
            if (location != null)
                // A null location skips the lookup, leaving addresses null so the failure branch
                // below reports it with the default message.
                addresses = geocoder.getFromLocation(
                        location.latitude, location.longitude, 1)
        } catch (ioException: IOException) {
            errorMessage = stringProvider.getString("no_address_found")
        } catch (illegalArgumentException: IllegalArgumentException) {
            errorMessage = stringProvider.getString("no_address_found")
        }
        // Failure covers a thrown IOException or IllegalArgumentException, a null location and an
        // empty match list.
        if (addresses == null || addresses.isEmpty()) {
            // 1 = failure result code
            sendResult(1, if (errorMessage.isEmpty()) stringProvider.getString("no_address_found") else errorMessage)
        } else {
            val address = addresses[0]
            val addressFragments = ArrayList<String>()
            for (i in 0..address.maxAddressLineIndex) {
                addressFragments.add(address.getAddressLine(i))
            }
            JioLog.i(serviceName, stringProvider.getString("address_found"))
            // 0 = success result code
            sendResult(0,
                    TextUtils.join(", ", addressFragments))
        }
    }

    companion object {
        private val serviceName = FetchAddressIntentService::class.java.name
        private val providerHolder: Lazy<StringRepository> =
                ServiceLocator.inject(StringRepository::class.java)
        /**
         * Built when the companion is first used, so ServiceLocator must already provide a
         * StringRepository before the service runs.
         */
        val stringProvider: StringProvider = providerHolder.value.createStringProvider(SdkModule.MISC_MODULE)
    }
}
