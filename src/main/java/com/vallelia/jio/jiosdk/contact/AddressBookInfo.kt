package com.vallelia.jio.jiosdk.contact

/**
 * One field of a contact as it is written to the address_book table: its mime type, value,
 * label and type, the primary flags and the number as it is shown.
 */
class AddressBookInfo(
    val mimeType: String?,
    val value: String?,
    val label: String?,
    val type: Int,
    val isPrimary: Int,
    val isSuperPrimary: Int,
    val isReadOnly: Int,
    val displayNumber: String?
)
