/*
 * Maps an IconDataJson to IconData by looking up its glyph by id in StatusIconConfig, falling back
 * to "S" when the id is absent, and converting its color through Util.
 */
package unnamed

import com.brateria.homeui.data.IconData
import com.brateria.homeui.data.homeScreenData.IconDataJson
import com.brateria.homeui.util.StatusIconConfig
import com.brateria.homeui.util.Util

fun IconDataJson.toIconData():
        IconData = IconData(StatusIconConfig.iconGlyphs[this.id] ?: "S", with(Util) { this@toIconData.color.toColor() })
