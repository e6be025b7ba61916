package com.meldalia.cloud.tej.amiko.contactdetail

import android.content.ContentValues
import android.content.Context
import android.provider.ContactsContract

/**
 * How the detail screen shows the rows of one mimetype: the title key, the column holding the
 * type and its labels, the text formatter and the action icons of the row.
 */
class DataKind(
    val mimeType: String,
    val titleKey: String?,
    val typeColumn: String? = null,
    val typeList: List<EditType>? = null,
    val maxLines: Int = 1
) {
    /** Formats the row's text; by default the DATA1 column. */
    var actionBody: StringInflater? = StringInflater { _, values -> values.getAsString(ContactsContract.Data.DATA1) }

    /** String resource of the font icon and description key of the secondary and tertiary buttons. */
    var secondaryActionIcon: Int = -1
    var secondaryActionDescription: String? = null
    var tertiaryActionIcon: Int = -1
    var tertiaryActionDescription: String? = null

    /**
     * One value of the type column with its label; an option with a custom column takes its label
     * from that column instead.
     */
    class EditType(val rawValue: Int, val labelRes: Int, val customColumn: String? = null)

    fun interface StringInflater {
        fun format(context: Context?, values: ContentValues): CharSequence?
    }
}
