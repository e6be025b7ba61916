/*
 * Holds a theme's named colour slots as one Gson-mapped record. Each slot is nullable and starts
 * as null, so a payload that leaves out some keys still deserializes, with the missing slots null.
 * Most slots hold a ThemeColorModel. Six hold a ThemeColorModelGradient instead: the four
 * jcGradient slots, the free-up-space banner slot and the setting button slot, so code reading
 * them has to handle two value types. As a data class with var properties, it gives value
 * equality, hashCode and copy over every slot, and callers can overwrite slots in place.
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ThemeColors(
    @SerializedName("jcTextPrimaryColor")
    var jcTextPrimaryColor: ThemeColorModel? = null,

    @SerializedName("jcTextSecondaryColor")
    var jcTextSecondaryColor: ThemeColorModel? = null,

    @SerializedName("jcTextTertiaryColor")
    var jcTextTertiaryColor: ThemeColorModel? = null,

    @SerializedName("jcTextQuaternaryColor")
    var jcTextQuaternaryColor: ThemeColorModel? = null,

    @SerializedName("jcBackgroundBasePrimaryColor")
    var jcBackgroundBasePrimaryColor: ThemeColorModel? = null,

    @SerializedName("jcBackgroundBaseSecondaryColor")
    var jcBackgroundBaseSecondaryColor: ThemeColorModel? = null,

    @SerializedName("jcBackgroundBaseTertiaryColor")
    var jcBackgroundBaseTertiaryColor: ThemeColorModel? = null,

    @SerializedName("jcBackgroundBaseQuaternaryColor")
    var jcBackgroundBaseQuaternaryColor: ThemeColorModel? = null,

    @SerializedName("jcBackgroundPresentedPrimaryColor")
    var jcBackgroundPresentedPrimaryColor: ThemeColorModel? = null,

    @SerializedName("jcBackgroundPresentedSecondaryColor")
    var jcBackgroundPresentedSecondaryColor: ThemeColorModel? = null,

    @SerializedName("jcBackgroundPresentedTertiaryColor")
    var jcBackgroundPresentedTertiaryColor: ThemeColorModel? = null,

    @SerializedName("jcBackgroundPresentedQuarternaryColor")
    var jcBackgroundPresentedQuarternaryColor: ThemeColorModel? = null,

    @SerializedName("jcPlaceHolderTextColor")
    var jcPlaceHolderTextColor: ThemeColorModel? = null,

    @SerializedName("jcSeparatorColor")
    var jcSeparatorColor: ThemeColorModel? = null,

    @SerializedName("jcOpaqueSeparatorColor")
    var jcOpaqueSeparatorColor: ThemeColorModel? = null,

    @SerializedName("jcLinkColor")
    var jcLinkColor: ThemeColorModel? = null,

    @SerializedName("jcFillPrimaryColor")
    var jcFillPrimaryColor: ThemeColorModel? = null,

    @SerializedName("jcFillSecondaryColor")
    var jcFillSecondaryColor: ThemeColorModel? = null,

    @SerializedName("jcFillTertiaryColor")
    var jcFillTertiaryColor: ThemeColorModel? = null,

    @SerializedName("jcFillQuaternaryColor")
    var jcFillQuaternaryColor: ThemeColorModel? = null,

    @SerializedName("jcThemePrimaryColor")
    var jcThemePrimaryColor: ThemeColorModel? = null,

    @SerializedName("jcGradientPrimaryColor")
    var jcGradientPrimaryColor: ThemeColorModelGradient? = null,

    @SerializedName("jcGradientSecondaryColor")
    var jcGradientSecondaryColor: ThemeColorModelGradient? = null,

    @SerializedName("jcGradientTertiaryColor")
    var jcGradientTertiaryColor: ThemeColorModelGradient? = null,

    @SerializedName("jcFreeUpSpaceBannerBgColor")
    var jcFreeUpSpaceBannerBgColor: ThemeColorModelGradient? = null,

    @SerializedName("jcGradientQuaternaryColor")
    var jcGradientQuaternaryColor: ThemeColorModelGradient? = null,

    @SerializedName("jcGradientSettingBtnColor")
    var jcGradientSettingBtnColor: ThemeColorModelGradient? = null,

    @SerializedName("jcNavigationBarColor")
    var jcNavigationBarColor: ThemeColorModel? = null,

    @SerializedName("jcNavigationTitleColor")
    var jcNavigationTitleColor: ThemeColorModel? = null,

    @SerializedName("jcNavigationBarButtonBackgroundColor")
    var jcNavigationBarButtonBackgroundColor: ThemeColorModel? = null,

    @SerializedName("jcNavigationBarButtonColor")
    var jcNavigationBarButtonColor: ThemeColorModel? = null,

    @SerializedName("jcBlueColor")
    var jcBlueColor: ThemeColorModel? = null,

    @SerializedName("jcOrangeColor")
    var jcOrangeColor: ThemeColorModel? = null,

    @SerializedName("jcGrayColor")
    var jcGrayColor: ThemeColorModel? = null,

    @SerializedName("jcGrayLightColor")
    var jcGrayLightColor: ThemeColorModel? = null,


    @SerializedName("jcPDFColor")
    var jcPDFColor: ThemeColorModel? = null,

    @SerializedName("jcDOCColor")
    var jcDOCColor: ThemeColorModel? = null,

    @SerializedName("jcXLSColor")
    var jcXLSColor: ThemeColorModel? = null,

    @SerializedName("jcPPTColor")
    var jcPPTColor: ThemeColorModel? = null,

    @SerializedName("jcTXTColor")
    var jcTXTColor: ThemeColorModel? = null,

    @SerializedName("jcOtherFileColor")
    var jcOtherFileColor: ThemeColorModel? = null,

    @SerializedName("jcPurpleColor")
    var jcPurpleColor: ThemeColorModel? = null,

    @SerializedName("jcWhiteColor")
    var jcWhiteColor: ThemeColorModel? = null,

    @SerializedName("jcBarTintColor")
    var jcBarTintColor: ThemeColorModel? = null,

    @SerializedName("jcShadowColor")
    var jcShadowColor: ThemeColorModel? = null,

    @SerializedName("jcDocBackgroundColor")
    var jcDocBackgroundColor: ThemeColorModel? = null,

    @SerializedName("jcTextBackgroundColor")
    var jcTextBackgroundColor: ThemeColorModel? = null,

    @SerializedName("jcXLSBackgroundColor")
    var jcXLSBackgroundColor: ThemeColorModel? = null,

    @SerializedName("jcPPTBackgroundColor")
    var jcPPTBackgroundColor: ThemeColorModel? = null,

    @SerializedName("jcOtherFileBackgroundColor")
    var jcOtherFileBackgroundColor: ThemeColorModel? = null,

    @SerializedName("jcFilterGridItemBackgroundColor")
    var jcFilterGridItemBackgroundColor: ThemeColorModel? = null,

    @SerializedName("jcFolderBackgroundColor")
    var jcFolderBackgroundColor: ThemeColorModel? = null,

    @SerializedName("jcTitleColor")
    var jcTitleColor: ThemeColorModel? = null,

    @SerializedName("jcTitleColorBlue")
    var jcTitleColorBlue: ThemeColorModel? = null,

    @SerializedName("jcListIconColor")
    var jcListIconColor: ThemeColorModel? = null,

    @SerializedName("jcPdfBackgroundColor")
    var jcPdfBackgroundColor: ThemeColorModel? = null,

    @SerializedName("jcSubTextTertiaryColor")
    var jcSubTextTertiaryColor: ThemeColorModel? = null,

    @SerializedName("jcListTextQuaternaryColor")
    var jcListTextQuaternaryColor: ThemeColorModel? = null,

    @SerializedName("jcTextColorPrimary")
    var jcTextColorPrimary: ThemeColorModel? = null,
)
