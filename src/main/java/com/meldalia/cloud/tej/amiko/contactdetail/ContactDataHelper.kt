package com.meldalia.cloud.tej.amiko.contactdetail

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import android.text.TextUtils
import java.util.Locale

/** Helpers the contact detail screen uses to merge rows and build call intents. */
object ContactDataHelper {

    /** Two rows show one datum: same mimetype, and equal data (phone numbers compared as numbers). */
    @JvmStatic
    fun shouldCollapse(mimetype1: String?, data1: String?, mimetype2: String?, data2: String?): Boolean {
        if (!TextUtils.equals(mimetype1, mimetype2)) return false
        if (TextUtils.equals(data1, data2)) return true
        if (data1 == null || data2 == null) return false
        return CommonDataKinds.Phone.CONTENT_ITEM_TYPE == mimetype1 && PhoneNumberUtils.compare(data1, data2)
    }

    /** Both null, or both leading to the same action, data, type and component. */
    @JvmStatic
    fun areIntentsEqual(intent1: Intent?, intent2: Intent?): Boolean {
        if (intent1 == null || intent2 == null) return intent1 === intent2
        return intent1.filterEquals(intent2)
    }

    /** The network's country, else the SIM's, else the locale's (upper case). */
    @JvmStatic
    fun getCurrentCountryIso(context: Context?): String {
        val telephony = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val iso = telephony?.networkCountryIso?.takeIf { it.isNotEmpty() }
            ?: telephony?.simCountryIso?.takeIf { it.isNotEmpty() }
            ?: Locale.getDefault().country
        return iso.uppercase(Locale.US)
    }

    @JvmStatic
    fun getCallIntent(number: String?): Intent = getCallIntentForUri(Uri.fromParts("tel", number, null))

    @JvmStatic
    fun getCallIntentForUri(uri: Uri): Intent = Intent(Intent.ACTION_CALL, uri)

    /** The platform's label of an Im row's protocol id, or null for custom ones. */
    @JvmStatic
    fun lookupProviderNameFromId(protocol: Int): String? =
        if (protocol == CommonDataKinds.Im.PROTOCOL_CUSTOM) null
        else CommonDataKinds.Im.getProtocolLabel(Resources.getSystem(), protocol, null).toString()
}
