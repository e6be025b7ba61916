package com.vallelia.jio.jiosdk.manager

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * What the recipients of a share may do with the shared object ("recipientsObjRights").
 */
@Keep
@Parcelize
data class RecipientsObjRights(
    @SerializedName("canAdd") val canAdd: Boolean? = false,
    @SerializedName("canCopy") val canCopy: Boolean? = false,
    @SerializedName("canDelete") val canDelete: Boolean? = false,
    @SerializedName("canDownload") val canDownload: Boolean? = false,
    @SerializedName("canEdit") val canEdit: Boolean? = false,
    @SerializedName("canRemove") val canRemove: Boolean? = false,
    @SerializedName("canRename") val canRename: Boolean? = false
) : Parcelable
