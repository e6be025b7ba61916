/*
 * Draws a close icon at the top-start of a padded row, using the design-system icon at medium size
 * and primary color, with a tooling preview.
 */
package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.galsavik.ds.compose.jdsIcon.JDSIcon
import com.galsavik.ds.compose.jdsIcon.JDSIconColor
import com.galsavik.ds.compose.jdsIcon.JDSIconSize
import com.brateria.homeui.ui.theme.OBDimens
import unnamed.DrawableResourceIds
import unnamed.JDSIconAttributes

@Composable
fun CloseIcon(modifier: Modifier = Modifier) {
    // The row adds dp12 padding to the caller's modifier and pins its content to the top-start
    // corner.
    Row(
        modifier = modifier.padding(OBDimens.dp12),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        JDSIcon(
            JDSIconAttributes(
                modifier = modifier.padding(OBDimens.dp4),
                size = JDSIconSize.Medium,
                color = JDSIconColor.Primary50,
                ic = DrawableResourceIds.ic_jds_close.toString(),
            )
        )
    }
}

@Preview(showBackground = true)
@Composable
fun CloseIconPreview() {
    CloseIcon()
}
