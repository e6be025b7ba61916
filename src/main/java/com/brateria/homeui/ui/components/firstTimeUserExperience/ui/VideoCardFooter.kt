/*
 * Renders a full-width footer column for a video card: an optional tag pill with a top-rounded
 * background, and an optional caption line beneath it. Each part is skipped when its argument is
 * null. The tag responds to clicks only when a callback is passed, and the callback's return value
 * is discarded.
 */
package com.brateria.homeui.ui.components.firstTimeUserExperience.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import com.brateria.homeui.data.homeScreenData.TagData
import com.brateria.homeui.ui.theme.HSDimens
import unnamed.AppTypography
import unnamed.HomeShapeTokens
import unnamed.HomeColors

/**
 * T only types the callback's return value; the result is never used, so any lambda fits.
 */
@Composable
fun <T> VideoCardFooter(
    modifier: Modifier = Modifier,
    data: TagData? = null,
    string: AnnotatedString? = null,
    function: (() -> T)? = null
) {
    Column(
        modifier = modifier
            .background(HomeColors.color1)
            .padding(HSDimens.dp16)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally,
    ) {

        // Modifier order matters here. The bottom padding comes before clip, so the gap stays
        // outside the pill. The inner padding comes after clickable, so the whole padded pill is
        // the touch area.
        data?.let { data ->
            Text(
                text = data.text,
                style = AppTypography.labelRegular.copy(color = HomeColors.color13),
                modifier = Modifier
                    .padding(bottom = HSDimens.dp8)
                    .clip(HomeShapeTokens.roundedShape16Top)
                    .background(data.backgroundColor)
                    // Only clickable when an action is supplied
                    .clickable(function != null){
                        // The safe call is required because the nullable parameter is not
                        // smart-cast inside this lambda. When it is null, clickable is disabled
                        // anyway.
                        function?.invoke()
                    }
                    .padding(horizontal = HSDimens.dp16, vertical = HSDimens.dp4),
            )
        }

        // When both data and string are null, the column shows only its background and padding.
        string?.let{
            Text(
                text = it,
                style = AppTypography.labelMedium
            )
        }
    }

}

@Preview
@Composable
fun VideoCardFooterPreview() {
    // The empty lambda makes the preview tag clickable, with T inferred as Unit.
    VideoCardFooter(
        data = TagData("GET STARTED"),
        string = AnnotatedString("Know more about Skyvault!"),
        function = {}
    )
}
