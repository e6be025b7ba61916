/*
 * Draws a shadowed, clipped card holding an optional icon glyph, an optional title and subtitle
 * column, and an action button, with all content read from VerifyEmailCardViewModel. The view
 * model decides from the Android Context whether anything is drawn at all. The caller's
 * onButtonClick goes to the view model, which returns the button's label and click handler, so the
 * String passed back on click is whatever the view model supplies. A preview renders the card with
 * a default-constructed view model.
 */
package com.brateria.homeui.ui.components.verifyemail.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview

import com.brateria.homeui.data.IconData
import com.brateria.homeui.ui.components.common.LabelledActionButton
import com.brateria.homeui.ui.components.verifyemail.viewmodel.VerifyEmailCardViewModel
import com.brateria.homeui.ui.theme.HSDimens

import unnamed.AppTypography
import unnamed.HomeShapeTokens
import unnamed.HomeColors

@Composable
fun VerifyEmailCard(
    viewModel: VerifyEmailCardViewModel,
    modifier: Modifier = Modifier,
    onButtonClick: (String) -> Unit = {}
) {
    // Read during composition because isShowCard needs a Context and LocalContext is only
    // available inside a composable.
    val context = LocalContext.current
    // Built before the visibility check, so getButtonData runs on every recomposition even when
    // the card stays hidden.
    val button = viewModel.getButtonData(onButtonClick)
    val isVisible = viewModel.isShowCard(context)
    // When false the composable emits nothing, so the caller's modifier and spacing take no room.
    if (isVisible) {
        // clip = true clips the card content to roundedShape16 as well as shaping the shadow.
        Card(
            modifier = modifier
                .wrapContentHeight()
                .shadow(HomeShapeTokens.spacing8, shape = HomeShapeTokens.roundedShape16, clip = true)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(HomeColors.color31)
                    .padding(
                        horizontal = HSDimens.dp16,
                        vertical = HSDimens.dp16
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Compared with equals against IconData(""), and getIconData is called again for
                // the text and the color, so it is read three times per composition.
                if (viewModel.getIconData() != IconData("")) {
                    Text(
                        text = viewModel.getIconData().text,
                        modifier = Modifier.padding(HSDimens.dp1),
                        color = viewModel.getIconData().color,
                        style = AppTypography.headlineLarge
                    )
                    // The spacer sits inside the if, so no gap is left when the icon is hidden.
                    Spacer(modifier = Modifier.size(HSDimens.dp12))
                }
                // Weight 1f gives this column all width the icon and button leave free, which
                // pushes the button to the row's end.
                Column(
                    modifier = Modifier.weight(weight = 1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // The title Text is only added when getTitle returns a non-empty string.
                    if (viewModel.getTitle() != "") {
                        Text(
                            text = viewModel.getTitle(),
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(bottom = HSDimens.dp4),
                            style = AppTypography.labelSmall
                        )
                    }

                    // The subtitle is wrapped in an AnnotatedString with no styled spans, so one
                    // style covers all of it.
                    if (viewModel.getSubtitle() != "") {
                        Text(
                            text = AnnotatedString(viewModel.getSubtitle()),
                            modifier = Modifier.wrapContentSize(),
                            style = AppTypography.bodySmallBold
                        )
                    }
                }
                Spacer(modifier = Modifier.size(HSDimens.dp12))

                // Arguments are passed by position: label, text style, click handler, then
                // modifier.
                LabelledActionButton(
                    button.text,
                    AppTypography.bodySmallBold,
                    button.onClick,
                    Modifier
                        .wrapContentSize()
                        .height(HSDimens.dp24)
                )
            }
        }

    }
}


@Preview
@Composable
fun VerifyEmailCardPreview() {
    VerifyEmailCard(VerifyEmailCardViewModel(), onButtonClick = {})
}
