/*
 * Describes one navigation entry parsed from JSON by Gson: its titles, icons, action links,
 * visibility and header flags, ordering, and app version numbers. Most properties map to a JSON
 * key of the same spelling through @SerializedName. loginRequired, deeplink and iconUrl carry no
 * annotation, so Gson applies its field naming policy to them, and iconUrl stays separate from
 * iconURL. Most properties are var, so code can change a parsed entry afterwards.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and Gson uses it
 * to keep these defaults for keys missing from the JSON. An explicit JSON null is still written by
 * reflection, even into non-nullable or val fields.
 */
data class NavigationBean(
    var loginRequired: Boolean = false,
    var deeplink: Boolean = false,
    var iconUrl: String? = "",
    @SerializedName("layoutHeight")
    var layoutHeight: Int = 0,
    @SerializedName("layoutWidth")
    var layoutWidth: Int = 0,
    @SerializedName("title")
    var title: String = "",
    @SerializedName("titleID")
    var titleID: String = "",
    @SerializedName("iconURL")
    var iconURL: String = "",
    @SerializedName("actionTag")
    var actionTag: String = "",
    @SerializedName("bGColor")
    val bGColor: String? = null,
    @SerializedName("isTabChange")
    var isTabChange: Boolean = true,
    @SerializedName("callActionLink")
    var callActionLink: String = "",
    @SerializedName("commonActionURL")
    var commonActionURL: String = "",
    @SerializedName("appVersion")
    var appVersion: Int = 5000,
    @SerializedName("appVersionRange")
    var appVersionRange: Int = 0,
    @SerializedName("versionType")
    var versionType: Int = 0,
    @SerializedName("visibility")
    var visibility: Int = 1,
    @SerializedName("headerVisibility")
    var headerVisibility: Int = 1,
    @SerializedName("headerTypes")
    var headerTypes: String? = "",
    @SerializedName("orderNo")
    var orderNo: Int? = 0,
    @SerializedName("navigateToDestination")
    var navigateToDestination: Boolean = true,
    @SerializedName("accessibilityContent")
    var accessibilityContent: String? = "",
    @SerializedName("accessibilityContentID")
    var accessibilityContentID: String? = "",
    @SerializedName("subTitle")
    var subTitle: String? = "",
    @SerializedName("subTitleID")
    var subTitleID: String? = "",
    @SerializedName("iconResNS")
    var iconResNS: String = "",
    @SerializedName("iconResS")
    var iconResS: String = "",
    @SerializedName("iconRes")
    val iconRes: String? = "",
    @SerializedName("bnbVisibility")
    var bnbVisibility: Int? = 0,
    @SerializedName("burgerMenuVisible")
    var burgerMenuVisible: Int? = 0,
    @SerializedName("navTitle")
    val navTitle: String? = "",
    @SerializedName("headerColor")
    var headerColor: String? = "",
    @SerializedName("navIconURL")
    val navIconURL: String? = ""
)
