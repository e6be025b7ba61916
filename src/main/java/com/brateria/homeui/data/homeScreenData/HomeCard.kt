/*
 * Maps a card from JSON through SerializedName keys onto private underscore fields, then exposes
 * each one through a public property that substitutes a default when the stored value is null.
 * Most getters fall back to an empty string, while a few choose specific defaults for background
 * color, card code, icon and tag. A card can carry buttons and nest further cards in items, and
 * only order and those two lists can be reassigned after construction.
 */
package com.brateria.homeui.data.homeScreenData

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.brateria.homeui.data.IconData
import unnamed.HomeColors
import unnamed.toIconData
import java.io.Serializable

@Keep
data class HomeCard(
    @SerializedName("actionUrl") private val _actionUrl: String = "",
    @SerializedName("analyticsCode") private val _analyticsCode: String = "",
    @SerializedName("analyticsEventName") private val _analyticsEventName: String = "",
    @SerializedName("backgroundColor") private val _backgroundColor: String = "",
    @SerializedName("cardCode") private val _cardCode: String = "",
    @SerializedName("displayCondition") private val _displayCondition: DisplayCondition?,
    @SerializedName("icon") private val _icon: IconDataJson=IconDataJson("",""),
    @SerializedName("staticImgUrl") private val _staticImgUrl: String = "",
    @SerializedName("order") private var _order: Int = 0,
    @SerializedName("subTitle") private val _subTitle: String = "",
    @SerializedName("tag") private val _tag: TagDataJson=TagDataJson("",""),
    @SerializedName("title") private val _title: String = "",
    @SerializedName("uniqueCode") private val _uniqueCode: String = "",
    @SerializedName("userRemovable") private val _userRemovable: Boolean = false,
    @SerializedName("staticVideoUrl") private val _staticVideoUrl: String = "",
    @SerializedName("infoIconUrl") private val _infoIconUrl:String?="",
    var buttonList: List<ButtonDataJson> = listOf(),
    var items: List<HomeCard> = listOf(),
):Serializable{
    /**
     * Kotlin types the field as non-null, so this elvis fallback and those below matter only when
     * deserialization leaves the field holding null.
     */
    val actionUrl: String
        get() {
            return _actionUrl?: ""
        }

    val analyticsCode: String
        get() {
            return _analyticsCode?:""
        }

    val analyticsEventName: String
        get() {
            return _analyticsEventName?:""
        }

    /**
     * Defaults to FFFFFF, unlike the empty-string defaults of the other text fields.
     */
    val backgroundColor: String
        get() {
            return _backgroundColor?:"FFFFFF"
        }

    val cardCode: String
        get() {
            // A null card code reads as NOTIFICATION_CARD.
            return _cardCode?:"NOTIFICATION_CARD"
        }

    val displayCondition: DisplayCondition?
        get() {
            // Nothing is substituted here, so a missing condition stays null for callers to check.
            val json=_displayCondition?:return null
            return json
        }

    val icon: IconData
        get() {
            // A null icon and a null conversion result both yield an IconData with an empty first
            // value and HomeColors.color38.
            val json= _icon?:return IconData("",HomeColors.color38)
            return json.toIconData()?:return IconData("",HomeColors.color38)
        }

    val infoIconUrl: String?
        get() {
            // Passed through unchanged, so callers may receive null.
            return _infoIconUrl
        }

    /**
     * Reads and writes go straight to _order, so the serialized field always matches the property.
     */
    var order: Int
        get() {
            return _order
        }

        set(order) {
            _order=order
        }


    val staticImgUrl: String
        get() {
            return _staticImgUrl?:""
        }

    val staticVideoUrl: String
        get() {
            return _staticVideoUrl?:""
        }

    val subTitle: String
        get() {
            return _subTitle?:""
        }

    val tag: TagDataJson
        get() {
            // A null tag is replaced by one whose color is AC660C and whose other value is empty.
            val json= _tag?:return TagDataJson(color = "AC660C","")
            return json
        }

    val title: String
        get() {
            return _title?:""
        }

    val uniqueCode: String
        get() {
            return _uniqueCode?:""
        }

    val userRemovable: Boolean
        get() {
            // A primitive Boolean has no null case, so no fallback is needed.
            return _userRemovable
        }
}
