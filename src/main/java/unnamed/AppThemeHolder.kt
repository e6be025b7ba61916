/*
 * Builds and holds three color palettes from the same primary, secondary and sparkle names, one
 * each for light, dark and bold mode, with currentColors pointing at the active one. Every palette
 * goes through buildAppThemeColors, which forwards to getAppThemes.
 */
package unnamed

import android.content.Context
import com.galsavik.ds.compose.colors.AppThemeColors
import com.galsavik.ds.compose.themes.ColorEnum
import com.galsavik.ds.compose.themes.Mode
import com.galsavik.ds.compose.themes.getAppThemes

class AppThemeHolder(context: Context) {

    /**
     * Passes the constructor reference to SingletonHolder as the way to create an instance from a
     * Context.
     */
    companion object :
        SingletonHolder<AppThemeHolder, Context>(::AppThemeHolder)

    var lightColors: AppThemeColors =
        buildAppThemeColors(ColorEnum.NAVI.value, ColorEnum.MARIGOLD.value, ColorEnum.MINT.value, Mode.LIGHT.value)
    var darkColors: AppThemeColors =
        buildAppThemeColors(ColorEnum.NAVI.value, ColorEnum.MARIGOLD.value, ColorEnum.MINT.value, Mode.DARK.value)
    var boldColors: AppThemeColors =
        buildAppThemeColors(ColorEnum.NAVI.value, ColorEnum.MARIGOLD.value, ColorEnum.MINT.value, Mode.BOLD.value)


    /**
     * Starts as the same object as lightColors, so later assigning a new palette to lightColors
     * does not change it.
     */
    var currentColors: AppThemeColors = lightColors


    @Deprecated("Please remove context param from this method")
    fun createColors(
        context: Context,
        primaryColorName: String,
        secondaryColorName: String,
        sparkleColorName: String,
        mode: String,
        tokens: HeadlessToken = DefaultTokens.create()
    ): AppThemeColors = buildAppThemeColors(primaryColorName,secondaryColorName, sparkleColorName, mode,tokens)

    /**
     * When tokens is omitted, DefaultTokens.create() runs anew on each call.
     */
    fun buildAppThemeColors(
        primaryColorName: String,
        secondaryColorName: String,
        sparkleColorName: String,
        mode: String,
        tokens: HeadlessToken = DefaultTokens.create()
    ): AppThemeColors = getAppThemes(primaryColorName, secondaryColorName, sparkleColorName, mode,tokens)
}
