package unnamed

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

/**
 * Typographies of the scripts whose Noto Sans face the kit ships in its regular file only
 * (LocaleFontProvider's ta/te/ml). Every style is set in that file, as the Gurmukhi typography
 * does, with the sizes, line heights and decorations of the Noto Sans typography.
 */
open class RegularFaceTypography(private val fontRes: Int) : TypographyTokens {
    private val base = TextStyleProvider()

    private fun TextStyleToken.inFace() =
        copy(textStyle = textStyle.copy(fontFamily = FontFamily(Font(fontRes))))

    override val headingXl get() = base.headingXl.inFace()
    override val headingL get() = base.headingL.inFace()
    override val headingM get() = base.headingM.inFace()
    override val headingS get() = base.headingS.inFace()
    override val headingXs get() = base.headingXs.inFace()
    override val headingXxs get() = base.headingXxs.inFace()
    override val bodyL get() = base.bodyL.inFace()
    override val bodyLBold get() = base.bodyLBold.inFace()
    override val bodyM get() = base.bodyM.inFace()
    override val bodyMBold get() = base.bodyMBold.inFace()
    override val bodyS get() = base.bodyS.inFace()
    override val bodySBold get() = base.bodySBold.inFace()
    override val bodySLink get() = base.bodySLink.inFace()
    override val bodyXs get() = base.bodyXs.inFace()
    override val bodyXsBold get() = base.bodyXsBold.inFace()
    override val bodyXxs get() = base.bodyXxs.inFace()
    override val bodyXxsBold get() = base.bodyXxsBold.inFace()
    override val button get() = base.button.inFace()
}

class TamilTypography : RegularFaceTypography(R.font.noto_sans_tamil_regular)

class TeluguTypography : RegularFaceTypography(R.font.noto_sans_telugu_regular)

class MalayalamTypography : RegularFaceTypography(R.font.noto_sans_malayalam_regular)
