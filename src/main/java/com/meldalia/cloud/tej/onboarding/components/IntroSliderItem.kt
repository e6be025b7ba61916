/*
 * Renders one onboarding page from an OnboardingPage: a horizontally padded text block of title,
 * subtitle and description, then a full-width image below it inside an outer top-aligned column.
 * The text block and the image are siblings, so the image is not indented by the text padding. The
 * preview builds a sample page to show the layout.
 */
package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.galsavik.ds.compose.jdsImage.JDSImage
import com.galsavik.ds.compose.jdsImage.JDSImageAspectRatio
import com.galsavik.ds.compose.jdsImage.JDSImageImageFocus
import com.galsavik.ds.compose.themes.JdsTheme
import com.brateria.homeui.ui.theme.HSDimens
import com.brateria.homeui.ui.theme.OBDimens
import com.meldalia.cloud.tej.jdscomponent.text.JioText

import unnamed.JDSImageAttributes
import unnamed.LocaleFontProvider
import unnamed.OnboardingPage
import unnamed.R

@Composable
fun IntroSliderItem(item: OnboardingPage) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = Modifier.fillMaxWidth()) {

        // Only the text gets the horizontal inset, which lets the image below span the full column
        // width.
        Column(Modifier.padding(horizontal = OBDimens.dp24), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Spacer(modifier = Modifier.height(HSDimens.dp12))
            JioText(
                modifier = Modifier.fillMaxWidth(),
                text = item.title,
                style = LocaleFontProvider.font.headingS.textStyle,
                color = JdsTheme.colors.primaryGrey100.color,
            )
            // The subtitle uses the same heading style as the title and differs only in colour, so
            // the two read as one two-tone heading.
            JioText(
                modifier = Modifier.fillMaxWidth(),
                text = item.subtitle,
                style = LocaleFontProvider.font.headingS.textStyle,
                color = JdsTheme.colors.primary60.color,
            )
            // The top padding separates the body text from the heading pair, and the description
            // uses the smaller body style.
            JioText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = OBDimens.dp12),
                text = item.description,
                style = LocaleFontProvider.font.bodyM.textStyle,
                color = JdsTheme.colors.primaryGrey80.color
            )
        }

        // The image's scale and focus come from the page, while the aspect ratio and corners are
        // fixed here for every page.
        JDSImage(
            JDSImageAttributes(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = OBDimens.dp4),
                contentScale = item.contentScale,
                imageFocus = item.focus,
                aspectRatio = JDSImageAspectRatio.None,
                roundedCorner = false,
                src = item.image.toString()
            )
        )
    }
}

@Preview
@Composable
fun PreviewIntroSliderItem() {
    // contentScale is not passed, so the preview depends on OnboardingPage supplying a default for
    // it.
    IntroSliderItem(
        OnboardingPage(
            title = "Store your",
            subtitle = "Memories",
            description = "Get easy access to store and replay all your memories in one place. ",
            image = R.drawable.noti_day_nine,
            focus = JDSImageImageFocus.Center,
        )
    )
}
