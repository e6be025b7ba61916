package com.lantafen.sdk.components.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import com.lantafen.sdk.R

/**
 * Every style uses the same font resource and differs only in size and alignment.
 */
object CardTypography {

    val titleStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.tej_icofont)),
        fontSize = Dimens.sp32,
        textAlign = TextAlign.End
    )

    object HugeTextStyles{
        val hugeStyle = TextStyle(
            fontFamily = FontFamily(Font(R.font.tej_icofont)),
            fontSize = Dimens.sp148,
            textAlign = TextAlign.End
        )
    }
    object DisplayTextStyles{
        val largeStyle = TextStyle(
            fontFamily = FontFamily(Font(R.font.tej_icofont)),
            fontSize = Dimens.sp56,
            textAlign = TextAlign.Center
        )
        /**
         * Sets no textAlign, so TextStyle's default alignment applies.
         */
        val smallStyle = TextStyle(
            fontFamily = FontFamily(Font(R.font.tej_icofont)),
            fontSize = Dimens.sp16
        )
    }

}
