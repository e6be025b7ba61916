/*
 * Describes a contact's organization entry, with company, department, location, title and label,
 * and sends it across Parcels. The copy constructor carries over type, company, department,
 * location, label and primary only, so title, phoneticName and delimiter keep their initial
 * values. getDisplayFormattedData in the companion turns a ';'-joined string into one part per
 * line.
 */
package com.vallelia.jio.jiosdk.contact

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

class OrganizationData : Parcelable {
  var type: Int = 0
  /**
   * Company, department and location start as empty strings, while label and title start null.
   */
  var companyName: String? = ""
  var department: String? = ""
  var location: String? = ""
  var label: String? = null
  var title: String? = null
  var phoneticName: String? = null
  var delimiter: String? = ";"
  var primary: Boolean = false

  override fun describeContents(): Int {
    return 0
  }

  constructor() {}

  constructor(organizationData: OrganizationData?) {
    if (organizationData != null) {
      this.type = organizationData.type
      this.companyName = organizationData.companyName
      this.department = organizationData.department
      this.location = organizationData.location
      this.label = organizationData.label
      this.primary = organizationData.primary
    }
  }

  /**
   * Nine values go out in this order and the Parcel constructor reads them back the same way;
   * primary is one byte.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(title)
    out.writeInt(type)
    out.writeString(companyName)
    out.writeString(department)
    out.writeString(location)
    out.writeString(label)
    out.writeString(delimiter)
    out.writeString(phoneticName)
    out.writeByte(if (this.primary) 1 else 0)
  }

  constructor(
      type: Int?, company: String?, department: String?, location: String?,
      label: String?
  ) {
    // A null type leaves the default 0.
    if (type != null) {
      this.type = type
    }
    this.companyName = company
    this.department = department
    this.location = location
    this.label = label
  }

  constructor(`in`: Parcel) {
    title = `in`.readString()
    type = `in`.readInt()
    companyName = `in`.readString()
    department = `in`.readString()
    location = `in`.readString()
    label = `in`.readString()
    delimiter = `in`.readString()
    phoneticName = `in`.readString()
    primary = `in`.readByte().toInt() != 0
  }

  companion object {
    @JvmField
    val CREATOR: Creator<OrganizationData> = object : Creator<OrganizationData> {
      override fun createFromParcel(`in`: Parcel): OrganizationData? {
        return OrganizationData(`in`)
      }

      override fun newArray(size: Int): Array<OrganizationData?> {
        return arrayOfNulls(size)
      }
    }

    /**
     * Returns the non-empty ';'-separated parts, one per line.
     */
      fun getDisplayFormattedData(unformantData: String?): String {
          val builder = StringBuilder()
          // Example: "Shop;;Sales;" splits into "Shop", "", "Sales" and "". The empty parts are
          // dropped, giving "Shop\nSales\n". A null or empty input returns "".
          unformantData?.let { unformantData ->
              for (string in unformantData.split(";")
                  .filterNot { it.isEmpty() }
                  .toTypedArray()) {
                  if (string.length > 0) builder.append(string).append("\n")
              }
          }
          return builder.toString()
      }
  }
}
