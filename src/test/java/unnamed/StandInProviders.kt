package unnamed

import android.content.ContentProviderOperation
import android.content.ContentUris
import android.content.Context
import android.content.pm.ProviderInfo
import android.provider.ContactsContract
import android.provider.MediaStore
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import org.robolectric.shadows.ShadowContentResolver

/** Puts the contacts and SMS stand-ins (stubs/) where the platform's providers answer, for this run. */
object StandInProviders {
    fun register(context: Context) {
        for ((authority, provider) in listOf(ContactsContract.AUTHORITY to ContactsProviderStandIn(), "sms" to SmsProviderStandIn())) {
            provider.attachInfo(context, ProviderInfo().apply { this.authority = authority })
            ShadowContentResolver.registerProviderInternal(authority, provider)
        }
    }

    /** Puts the media store stand-in (stubs/) where the platform's media store answers, for this run. */
    fun registerMediaStore(context: Context) {
        val provider = MediaStoreStandIn()
        provider.attachInfo(context, ProviderInfo().apply { authority = MediaStore.AUTHORITY })
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider)
    }

    /**
     * A contact as the phone's contacts app saves it: a raw contact (of [account], name to type, or of none)
     * and its name and phone rows, in one batch.
     */
    fun addContact(context: Context, name: String, phone: String, account: Pair<String, String>? = null): Long =
        ContentUris.parseId(context.contentResolver.applyBatch(ContactsContract.AUTHORITY, arrayListOf(
            ContentProviderOperation.newInsert(RawContacts.CONTENT_URI).withValue(RawContacts.ACCOUNT_NAME, account?.first)
                .withValue(RawContacts.ACCOUNT_TYPE, account?.second).build(),
            ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE).withValue(StructuredName.GIVEN_NAME, name).build(),
            ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, phone)
                .withValue(Phone.TYPE, Phone.TYPE_MOBILE).build()))[0].uri!!)
}
