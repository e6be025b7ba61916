/*
 * Holds a key's type and its URL and passes them through Parcels in the order type, then keyUrl.
 */
package com.vallelia.jio.jiosdk.contact

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

class KeyData : Parcelable {
  var type: String? = null
  var keyUrl: String? = null

  override fun describeContents(): Int {
    return 0
  }

  constructor(type: String?, keyUrl: String?) {
    this.type = type
    this.keyUrl = keyUrl
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(type)
    out.writeString(keyUrl)
  }

  /**
   * A null Parcel leaves both fields null instead of failing, and CREATOR forwards its possibly
   * null Parcel straight here.
   */
  constructor(`in`: Parcel?) {
    type = `in`?.readString()
    keyUrl = `in`?.readString()
  }

  companion object {
    @JvmField
    val CREATOR: Creator<KeyData?> = object : Creator<KeyData?> {
      override fun createFromParcel(`in`: Parcel?): KeyData? {
        return KeyData(`in`)
      }

      override fun newArray(size: Int): Array<KeyData?> {
        return arrayOfNulls(size)
      }
    }
  }
}
