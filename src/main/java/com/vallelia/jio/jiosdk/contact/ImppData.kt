/*
 * Models one instant-messaging address of a contact and moves it to and from text and Parcels.
 * getDisplayFormattedData fills data, type and label from a ';'-joined string.
 * getDelimeterSeperatedData joins data, protocol and protocolType back with ';'. Equality and
 * hashing use data alone.
 */
package com.vallelia.jio.jiosdk.contact

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

class ImppData : Parcelable {
  var imppType: String? = null
  var type: Int = 0
  var label: String? = null
  var data: String? = null
  var pref: String? = null
  var protocol: Int = 0
  var protocolType: String? = null
  private var mDelimeter: String? = ";"
  fun getDelimeterSeperatedData(): String {
    // For data "a@b", protocol 5 and protocolType null, this yields "a@b;5;null".
    return data + ";" + protocol + ";" + protocolType
  }

  override fun equals(`object`: Any?): Boolean {
    if (`object` !is ImppData) {
      return false
    }
    val obj = `object` as ImppData?
    return obj!!.data == data
  }

  override fun hashCode(): Int {
    var result = 17
    result = 31 * result + if (data == null) 0 else data.hashCode()
    return result
  }

  override fun describeContents(): Int {
    return 0
  }

  // Expects "data;type" with an optional ";label".
  fun getDisplayFormattedData(formantData1: String?) {
    if (formantData1 == null) return
    // dropLastWhile strips trailing empty fields, so "a@b;2;" gives two parts and keeps the
    // current label, while "a@b;2;Work" sets data "a@b", type 2 and label "Work". Fewer than two
    // parts throws ArrayIndexOutOfBoundsException, and a non-numeric second part throws
    // NumberFormatException.
    val data = formantData1.split(Regex(";"))
        .dropLastWhile { it.isEmpty() }
        .toTypedArray()
    this.data = data[0]
    this.type = Integer.parseInt(data[1])
    if (3 == data.size) this.label = data[2]
  }


  /**
   * The Parcel constructor reads these eight values back in exactly this order.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(imppType)
    out.writeInt(type)
    out.writeString(label)
    out.writeString(data)
    out.writeString(pref)
    out.writeInt(protocol)
    out.writeString(protocolType)
    out.writeString(mDelimeter)
  }

  constructor(
      type: Int, data: String?, label: String?, protocol: Int, pref: String?,
      customProtocolLabel: String?
  ) {
    this.type = type
    this.label = label
    this.data = data
    this.pref = pref
    this.protocol = protocol
    this.protocolType = customProtocolLabel
  }

  constructor() {}
  constructor(`in`: Parcel?) {
    if (`in` != null) {
      imppType = `in`.readString()
      type = `in`.readInt()
      label = `in`.readString()
      data = `in`.readString()
      pref = `in`.readString()
      protocol = `in`.readInt()
      protocolType = `in`.readString()
      mDelimeter = `in`.readString()
    }
  }

  companion object {
    @JvmField
    val CREATOR: Creator<ImppData> = object : Creator<ImppData> {
      override fun createFromParcel(`in`: Parcel): ImppData? {
        return ImppData(`in`)
      }

      override fun newArray(size: Int): Array<ImppData?> {
        return arrayOfNulls(size)
      }
    }
  }
}
