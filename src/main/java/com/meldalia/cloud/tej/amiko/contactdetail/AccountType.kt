package com.meldalia.cloud.tej.amiko.contactdetail

import android.accounts.AccountManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Event
import android.provider.ContactsContract.CommonDataKinds.Im
import android.provider.ContactsContract.CommonDataKinds.Nickname
import android.provider.ContactsContract.CommonDataKinds.Note
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.Relation
import android.provider.ContactsContract.CommonDataKinds.SipAddress
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.provider.ContactsContract.CommonDataKinds.Website
import unnamed.StringResourceIds2

/**
 * An account type of the device's contacts with the data kinds of the standard contact rows.
 * Its icon and label come from the account authenticator that declares the type.
 */
class AccountType(val accountType: String?, val dataSet: String?) {
    private val kinds = HashMap<String, DataKind>()

    init {
        addKind(DataKind(StructuredName.CONTENT_ITEM_TYPE, "name"))
        addKind(DataKind(Phone.CONTENT_ITEM_TYPE, "phone", Phone.TYPE,
            types(Phone.TYPE_CUSTOM, 1..20) { Phone.getTypeLabelResource(it) }).apply {
            secondaryActionIcon = StringResourceIds2.icon_text_filled
            secondaryActionDescription = "send_message"
            tertiaryActionIcon = StringResourceIds2.icon_phone
            tertiaryActionDescription = "call"
        })
        addKind(DataKind(Email.CONTENT_ITEM_TYPE, "email", Email.TYPE,
            types(Email.TYPE_CUSTOM, 1..4) { Email.getTypeLabelResource(it) }).apply {
            secondaryActionIcon = StringResourceIds2.icon_email_filled
            secondaryActionDescription = "send_email"
        })
        addKind(DataKind(StructuredPostal.CONTENT_ITEM_TYPE, "address", StructuredPostal.TYPE,
            types(StructuredPostal.TYPE_CUSTOM, 1..3) { StructuredPostal.getTypeLabelResource(it) }, 10))
        addKind(DataKind(Im.CONTENT_ITEM_TYPE, "im", Im.TYPE,
            types(Im.TYPE_CUSTOM, 1..3) { Im.getTypeLabelResource(it) }))
        addKind(DataKind(Organization.CONTENT_ITEM_TYPE, "organization", Organization.TYPE,
            types(Organization.TYPE_CUSTOM, 1..2) { Organization.getTypeLabelResource(it) }))
        addKind(DataKind(Nickname.CONTENT_ITEM_TYPE, "nickname"))
        addKind(DataKind(Note.CONTENT_ITEM_TYPE, "notes", maxLines = 100))
        addKind(DataKind(Website.CONTENT_ITEM_TYPE, "website"))
        addKind(DataKind(SipAddress.CONTENT_ITEM_TYPE, "sip_address", SipAddress.TYPE,
            types(SipAddress.TYPE_CUSTOM, 1..3) { SipAddress.getTypeLabelResource(it) }))
        addKind(DataKind(Event.CONTENT_ITEM_TYPE, "event", Event.TYPE,
            types(Event.TYPE_CUSTOM, 1..3) { Event.getTypeResource(it) }))
        addKind(DataKind(Relation.CONTENT_ITEM_TYPE, "relation", Relation.TYPE,
            types(Relation.TYPE_CUSTOM, 1..14) { Relation.getTypeLabelResource(it) }))
    }

    private fun addKind(kind: DataKind) {
        kinds[kind.mimeType] = kind
    }

    /** The custom type (label in DATA3) followed by the numbered types with their labels. */
    private fun types(customType: Int, range: IntRange, label: (Int) -> Int): List<DataKind.EditType> =
        listOf(DataKind.EditType(customType, label(customType), "data3")) + range.map { DataKind.EditType(it, label(it)) }

    fun getKindForMimeType(mimeType: String?): DataKind? = kinds[mimeType]

    private fun authenticator(context: Context?) =
        context?.let { AccountManager.get(it).authenticatorTypes.firstOrNull { type -> type.type == accountType } }

    fun getDisplayIcon(context: Context?): Drawable? {
        val description = authenticator(context) ?: return null
        if (description.iconId == 0) return null
        return context?.packageManager?.getDrawable(description.packageName, description.iconId, null)
    }

    fun getDisplayLabel(context: Context?): CharSequence? {
        val description = authenticator(context) ?: return accountType
        if (description.labelId == 0) return accountType
        return context?.packageManager?.getText(description.packageName, description.labelId, null) ?: accountType
    }

    override fun equals(other: Any?): Boolean =
        other is AccountType && other.accountType == accountType && other.dataSet == dataSet

    override fun hashCode(): Int = (accountType?.hashCode() ?: 0) * 31 + (dataSet?.hashCode() ?: 0)
}
