/*
 * Draws one icon from a string that holds either a drawable resource id or an image source. Null,
 * empty or literal "null" names draw nothing. Digit-only names go through Compose's Icon with an
 * optional tint, and other names go to JioImageNew with fit scaling, both sized from the given
 * IconSize.
 */
package com.meldalia.cloud.tej.jdscomponent.icon

import android.text.TextUtils

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.galsavik.ds.compose.jdsImage.JDSImageContentScale
import com.meldalia.cloud.tej.jdscomponent.image.JioImageNew

import unnamed.JdsColor

@Composable
fun CusPrJDSIcon(
    modifier: Modifier = Modifier,
    size: IconSize = IconSize.M,
    tint: JdsColor? = null,
    contentDescription: String? = "",
    name: String?,
) {
    // A stringified null is treated like a missing name, so it never reaches either loader.
    if(name.isNullOrEmpty()|| name == "null") {
        return
    }
    // Digit-only names are drawable resource ids; anything else is loaded as an image source
    if (name.isNotEmpty() && name != "null" && TextUtils.isDigitsOnly(name)) {

        // Without a tint, Color.Unspecified keeps the drawable's own colors.
        Icon(
            modifier = modifier.then(
                Modifier.size(size = size.iconOnly().icon)
            ), painter = painterResource(id = name.toInt()),
            contentDescription = contentDescription,
            tint = tint?.color ?: Color.Unspecified
        )

    } else {
        // A null description is passed on as an empty string.
        JioImageNew(
            modifier = modifier.then(Modifier.size(size = size.iconOnly().icon)),
            model = name,
            scale = JDSImageContentScale.Fit,
            contentDescription = contentDescription ?: ""
        )
    }


}
