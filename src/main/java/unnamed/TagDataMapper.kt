package unnamed

import com.brateria.homeui.data.homeScreenData.TagData
import com.brateria.homeui.data.homeScreenData.TagDataJson
import com.brateria.homeui.util.Util
import com.privilix.StringProvider

/**
 * The tag's text is a string key, looked up like the card's other texts; its colour is a hex code.
 */
fun TagDataJson.toTagData(stringProvider: StringProvider): TagData =
    TagData(stringProvider.getString(text), with(Util) { this@toTagData.color.toColor() })
