/*
 * Carries one setting (its id, name, current value, override state, local row id, user and type)
 * plus an optional list of account settings, and can travel as a Parcelable or be Java-serialized.
 * Identity rests on settingName alone.
 */
package com.vallelia.jio.jiosdk.contact

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class SettingModel(): BaseModel(),Parcelable,Serializable{
    @JvmField
    var settingID = 0
    @JvmField
    var settingName: String? = null
    @JvmField
    var currentValue: String? = null
    @JvmField
    var accountSettingsModelList: MutableList<AccountSettingsModel>? = null

    // 1 is the initial value of OverrideType.MANUAL_OVERRIDDEN
    @JvmField
    var override: Int = 1
    @JvmField
    var localDBSettingsRowID: Long = 0
    @JvmField
    var userId : String? = null
    @JvmField
    var settingType : Int = 0

    /**
     * Reads in the same order writeToParcel writes: settingID, settingName, currentValue, the
     * typed list, localDBSettingsRowID, userId, settingType, override.
     */
    constructor(parcel: Parcel) : this() {
        settingID = parcel.readInt()
        settingName = parcel.readString()
        currentValue = parcel.readString()
        accountSettingsModelList =
                parcel.createTypedArrayList(AccountSettingsModel.CREATOR)
        localDBSettingsRowID = parcel.readLong()
        userId = parcel.readString()
        settingType = parcel.readInt()
        override = parcel.readInt()
    }

    /**
     * If a list already exists, it is cleared and refilled in place, so holders of that list see
     * the change; otherwise the argument is copied. A null argument empties an existing list or
     * leaves the field null.
     */
    fun setAccountSettingsModelList(list: List<AccountSettingsModel>?) {
        if (accountSettingsModelList != null){
            accountSettingsModelList?.clear()
            if (list != null) {
                accountSettingsModelList?.addAll(list)
            }
        }else{
            accountSettingsModelList = list?.toMutableList()
        }
    }

    /**
     * Returns the stored mutable list itself, not a copy.
     */
    fun getAccountSettingsModelList(): List<AccountSettingsModel>? {
        return accountSettingsModelList
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(settingID)
        parcel.writeString(settingName)
        parcel.writeString(currentValue)
        // A null list is written as a marker that createTypedArrayList in the parcel constructor
        // reads back as null.
        parcel.writeTypedList(accountSettingsModelList)
        parcel.writeLong(localDBSettingsRowID)
        parcel.writeString(userId)
        parcel.writeInt(settingType)
        parcel.writeInt(override)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SettingModel> = object : Parcelable.Creator<SettingModel> {
            override fun createFromParcel(parcel: Parcel): SettingModel? {
                return SettingModel(parcel)
            }

            override fun newArray(size: Int): Array<SettingModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Maps the int kept in override: 0 default, 1 manual, 2 server.
     */
    enum class  OverrideType constructor(var value: Int){
        DEFAULT(0),MANUAL_OVERRIDDEN(1),SERVER_OVERRIDDEN(2);
    }

    override fun equals(other: Any?): Boolean {
        // Compares settingName only; when other is not a SettingModel, settingName is compared
        // with other directly, so a String equal to the name also matches.
        return if (other is SettingModel) settingName == other.settingName else settingName == other
    }

    override fun hashCode(): Int = settingName?.hashCode() ?: 0

}
