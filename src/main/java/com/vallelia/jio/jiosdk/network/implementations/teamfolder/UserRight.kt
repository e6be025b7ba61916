package com.vallelia.jio.jiosdk.network.implementations.teamfolder

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * What the current user may do inside a team folder ("userRight" of a team-folder object).
 */
@Keep
@Parcelize
data class UserRight(
    @SerializedName("canAdd") var canAdd: Boolean? = null,
    @SerializedName("canRemove") var canRemove: Boolean? = null,
    @SerializedName("canEdit") var canEdit: Boolean? = null,
    @SerializedName("canDownload") var canDownload: Boolean? = null,
    @SerializedName("canDelete") var canDelete: Boolean? = null,
    @SerializedName("canCopy") var canCopy: Boolean? = null,
    @SerializedName("canRename") var canRename: Boolean? = null,
    @SerializedName("canShare") var canShare: Boolean? = null
) : Parcelable
