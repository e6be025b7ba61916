package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import com.lantafen.sdk.components.theme.Dimens

/**
 * Every style uses the same font resource and differs only in size and alignment.
 */
object TejTypography {

    val titleStyle = TextStyle(
        fontFamily = FontFamilyFactory.create(Font(R.font.tej_icofont)),
        fontSize = Dimens.sp32_XSAIIZE,
        textAlign = TextAlign.b()
    )

    object HugeTextStyles{
        val hugeStyle = TextStyle(
            fontFamily = FontFamilyFactory.create(Font(R.font.tej_icofont)),
            fontSize = Dimens.sp148_XSAIIZE,
            textAlign = TextAlign.b()
        )
    }
    object DisplayTextStyles{
        val largeStyle = TextStyle(
            fontFamily = FontFamilyFactory.create(Font(R.font.tej_icofont)),
            fontSize = Dimens.sp56_XSAIIZE,
            textAlign = TextAlign.a()
        )
        /**
         * Sets no textAlign, so TextStyle's default alignment applies.
         */
        val smallStyle = TextStyle(
            fontFamily = FontFamilyFactory.create(Font(R.font.tej_icofont)),
            fontSize = Dimens.sp16_XSAIIZE
        )
    }

}
