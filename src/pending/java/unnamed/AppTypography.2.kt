package unnamed

import androidx.compose.ui.text.font.FontFamily
import com.lantafen.sdk.components.theme.Dimens
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight

/**
 * Each asset is registered under one weight. The styles below only use these three weights, so
 * each style resolves to its own asset.
 */
val appFontFamily = FontFamily(
    Font(AssetsResources.jiotype_light, FontWeight.c()),
    Font(AssetsResources.jiotype_bold, FontWeight.b()),
    Font(AssetsResources.jiotype_medium, FontWeight.d())
)

/**
 * Only h5, body1, body2 and button are overridden, and other styles keep the Typography defaults.
 * Only body1 sets a lineHeight (sp26).
 */
val typography = Typography(
    h5 = TextStyle(
        fontSize = Dimens.sp24,
        fontWeight = FontWeight.d(),
        fontFamily = appFontFamily,
        textAlign = TextDefaults.Default
    ),
    body1 = TextStyle(
        fontSize = Dimens.sp16,
        fontWeight = FontWeight.c(),
        fontFamily = appFontFamily,
        letterSpacing = Dimens.sp0,
        textAlign = TextDefaults.Default,
        lineHeight = Dimens.sp26
    ),
    body2 = TextStyle(
        fontSize = Dimens.sp14,
        fontWeight = FontWeight.d(),
        fontFamily = appFontFamily,
        letterSpacing = Dimens.sp0,
        textAlign = TextDefaults.Default
    ),
    button = TextStyle(
        fontSize = Dimens.sp16,
        fontWeight = FontWeight.b(),
        fontFamily = appFontFamily,
        letterSpacing = Dimens.sp0,
        textAlign = TextDefaults.Default
    )
)
