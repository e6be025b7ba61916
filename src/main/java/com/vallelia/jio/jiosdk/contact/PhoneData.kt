/*
 * Holds one phone number of a contact, with its type, label, type name and display form, and
 * carries it across Parcels. Equality and hashing rely only on displayNumber. Both multi-argument
 * constructors fill displayNumber from cannonicalNumber, and only the seven-argument one sets
 * phoneTypes. The Parcel format writes phoneTypes first as a string list, then the six other
 * values in a fixed order.
 */
package com.vallelia.jio.jiosdk.contact

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

class PhoneData : Parcelable {
  var phoneTypes: ArrayList<String>? = null
  var type: Int = 0
  var label: String? = null
  var data: String? = null
  var pref: String? = null
  var typeName: String? = null
  var displayNumber: String? = null
  var primary: Boolean = false

  /**
   * Two numbers with the same displayNumber are equal even if data, type or label differ, and a
   * null displayNumber equals only another null.
   */
  override fun equals(`object`: Any?): Boolean {
    if (`object` !is PhoneData) {
      return false
    }
    val phoneData = `object` as PhoneData?
    return phoneData!!.displayNumber == displayNumber
  }

  override fun hashCode(): Int {
    var result = 17
    // A null displayNumber hashes to 31*17 = 527.
    result = 31 * result + if (displayNumber == null) 0 else displayNumber.hashCode()
    return result
  }

  override fun describeContents(): Int {
    return 0
  }

  constructor() {}
  constructor(phoneData: PhoneData?) {
    if (phoneData != null) {
      this.data = phoneData.data
      this.type = phoneData.type
      this.label = phoneData.label
      this.pref = phoneData.pref
      this.typeName = phoneData.typeName
      this.primary = phoneData.primary
      this.displayNumber = phoneData.displayNumber
    }
  }

  /**
   * Values leave in the order the Parcel constructor reads them.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeStringList(this.phoneTypes)
    out.writeInt(type)
    out.writeString(label)
    out.writeString(data)
    out.writeString(pref)
    out.writeString(typeName)
    out.writeString(displayNumber)
  }

  constructor(
      type: Int?, label: String?, number: String?, preference: String?,
      typeName: String?, cannonicalNumber: String?
  ) {
    // A null type keeps the default 0.
    if (type != null) {
      this.type = type
    }
    this.label = label
    this.data = number
    this.pref = preference
    this.typeName = typeName
    this.displayNumber = cannonicalNumber
  }

  constructor(
    type: Int?, label: String?, number: String?,
    preference: String?, typeName: String?, cannonicalNumber: String?,
    phoneType: ArrayList<String>?
  ) {
    if (type != null) {
      this.type = type
    }
    this.label = label
    this.data = number
    this.pref = preference
    this.typeName = typeName
    this.displayNumber = cannonicalNumber
    this.phoneTypes = phoneType
  }

  constructor(`in`: Parcel) {
    // createStringArrayList pairs with writeStringList, so a null list written there reads back as
    // null.
    phoneTypes = `in`.createStringArrayList()
    type = `in`.readInt()
    label = `in`.readString()
    data = `in`.readString()
    pref = `in`.readString()
    typeName = `in`.readString()
    displayNumber = `in`.readString()
  }

  companion object {
    @JvmField
    val CREATOR: Creator<PhoneData> = object : Creator<PhoneData> {
      override fun createFromParcel(`in`: Parcel): PhoneData? {
        return PhoneData(`in`)
      }

      override fun newArray(size: Int): Array<PhoneData?> {
        return arrayOfNulls(size)
      }
    }
  }
}
