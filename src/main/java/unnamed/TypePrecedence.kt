package unnamed

import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Im
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal

/**
 * Ranks the types of a mimetype when two equal rows merge; a lower value is the better type.
 * Types not listed rank after all listed ones.
 */
object TypePrecedence {
    private val precedence: Map<String, IntArray> = mapOf(
        Phone.CONTENT_ITEM_TYPE to intArrayOf(
            Phone.TYPE_CUSTOM, Phone.TYPE_MAIN, Phone.TYPE_MOBILE, Phone.TYPE_HOME, Phone.TYPE_WORK,
            Phone.TYPE_OTHER, Phone.TYPE_FAX_HOME, Phone.TYPE_FAX_WORK, Phone.TYPE_PAGER
        ),
        Email.CONTENT_ITEM_TYPE to intArrayOf(
            Email.TYPE_CUSTOM, Email.TYPE_HOME, Email.TYPE_WORK, Email.TYPE_OTHER
        ),
        StructuredPostal.CONTENT_ITEM_TYPE to intArrayOf(
            StructuredPostal.TYPE_CUSTOM, StructuredPostal.TYPE_HOME, StructuredPostal.TYPE_WORK,
            StructuredPostal.TYPE_OTHER
        ),
        Im.CONTENT_ITEM_TYPE to intArrayOf(Im.TYPE_CUSTOM, Im.TYPE_HOME, Im.TYPE_WORK, Im.TYPE_OTHER)
    )

    fun getTypePrecedence(mimetype: String?, type: Int): Int {
        val types = precedence[mimetype] ?: return Int.MAX_VALUE
        val index = types.indexOf(type)
        return if (index < 0) types.size else index
    }
}
