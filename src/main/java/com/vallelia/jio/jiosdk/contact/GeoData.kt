/*
 * Pairs a type string with a coordinate string and passes them through Parcels, always in the
 * order type, then latLong.
 */
package com.vallelia.jio.jiosdk.contact

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

class GeoData : Parcelable {
  var type: String? = null
  var latLong: String? = null

  override fun describeContents(): Int {
    return 0
  }

  constructor(type: String?, latLong: String?) {
    this.type = type
    this.latLong = latLong
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(type)
    out.writeString(latLong)
  }

  /**
   * Reads in the order writeToParcel wrote; this constructor takes only a non-null Parcel.
   */
  constructor(`in`: Parcel) {
    type = `in`.readString()
    latLong = `in`.readString()
  }

  companion object {
    @JvmField
    val CREATOR: Creator<GeoData> = object : Creator<GeoData> {
      override fun createFromParcel(`in`: Parcel): GeoData? {
        return GeoData(`in`)
      }

      override fun newArray(size: Int): Array<GeoData?> {
        return arrayOfNulls(size)
      }
    }
  }
}
