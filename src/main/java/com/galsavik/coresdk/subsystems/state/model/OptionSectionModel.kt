package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Model Object representing component response model.
 */
@Keep
data class OptionSectionModel(
    @SerializedName("optionsHeaderSection")
    var optionsHeaderSection: OptionsFileTypeModel? = null,

    @SerializedName("optionsMultiSelectHeaderSection")
    var optionsMultiSelectHeaderSection: OptionsFileTypeModel? = null,

    @SerializedName("fileOptionsSectionPrimary")
    var fileOptionsSectionPrimary: OptionsFileTypeModel? = null,

    @SerializedName("fileOptionsSectionSecondary")
    var fileOptionsSectionSecondary: OptionsFileTypeModel? = null,

    @SerializedName("fileOptionsSectionTertiary")
    var fileOptionsSectionTertiary: OptionsFileTypeModel? = null,

    @SerializedName("shareOptionsSection")
    var shareOptionsSection: OptionsFileTypeModel? = null,

    @SerializedName("teamfolderOptionsSection")
    var teamfolderOptionsSection: OptionsFileTypeModel? = null,

    @SerializedName("objectInTeamFolderOptionsSectionPrimary")
    var objectInTeamFolderOptionsSectionPrimary: OptionsFileTypeModel? = null,

    @SerializedName("objectInTeamFolderOptionsSectionSecondary")
    var objectInTeamFolderOptionsSectionSecondary: OptionsFileTypeModel? = null
)
