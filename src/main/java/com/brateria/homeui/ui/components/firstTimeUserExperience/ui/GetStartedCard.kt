/*
 * Renders a one-off prompt card in Compose that appears only after a startup check passes. On
 * first composition it asks Util.verifyDisplayCondition whether the card may appear. It also reads
 * a stored Boolean keyed by uniqueCode from the injected PreferenceStore. Both results go into
 * local state, and the card draws only when the check passed and the flag is false. The optional
 * close control calls onClose and then stores true under uniqueCode, so the card stays hidden on
 * later compositions.
 */
package com.brateria.homeui.ui.components.firstTimeUserExperience.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import com.brateria.homeui.data.IconData
import com.brateria.homeui.data.homeScreenData.DisplayCondition
import com.brateria.homeui.ui.theme.HSDimens
import com.brateria.homeui.util.Util
import org.koin.compose.koinInject
import unnamed.AppTypography
import unnamed.PreferenceStore
import unnamed.HomeShapeTokens
import unnamed.HomeColors

/**
 * The empty defaults for data, title and subTitle are sentinels that hide the matching element.
 * Null onClick or onClose removes the click handling or the close control.
 */
@Composable
fun GetStartedCard(
    modifier: Modifier = Modifier,
    data: IconData = IconData(""),
    title: String = "",
    subTitle: AnnotatedString = AnnotatedString(""),
    displayCondition: DisplayCondition?,
    onClick: (() -> Unit)? = null,
    onClose: (() -> Unit)? = null,
    uniqueCode: String
) {
    // These start as not visible and dismissed, so nothing is drawn until the effect below has
    // assigned both values.
    var isVisible by remember { mutableStateOf(false) }
    var isDismissed by remember { mutableStateOf(true) }
    val context = LocalContext.current
    val prefs = koinInject<PreferenceStore>()
    // The card is shown only when its display condition holds and it has not been closed before.
    LaunchedEffect(true) {
        isVisible = Util.verifyDisplayCondition(
            displayCondition,
            context,
            "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_KNOWMORE_CARD"
        )
        // The default of false means a card whose uniqueCode has never been stored counts as not
        // dismissed.
        isDismissed = prefs.getBooleanValue(uniqueCode, false)
    }
    if (!isDismissed && isVisible)
        Card(
            modifier = modifier
                .fillMaxWidth()
                .shadow(
                    elevation = HomeShapeTokens.cardElevation,
                    shape = RoundedCornerShape(HSDimens.dp8),
                    clip = true
                )
                .clickable( onClick != null ){
                    onClick?.invoke()
                }
        ) {
            Row(modifier = Modifier
                .background(HomeColors.color1)
                .padding(HSDimens.dp8),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The circle and its trailing spacer sit inside one branch, so an empty icon text
                // leaves no gap before the column.
                if (data.text != "") {
                    Box(
                        modifier = Modifier
                            .size(HSDimens.dp24)
                            .clip(CircleShape)
                            .background(data.color),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = data.text,
                            modifier = Modifier,
                            color = HomeColors.color12,
                            style = AppTypography.headlineLarge.copy(fontSize = HSDimens.sp16)
                        )
                    }
                    Spacer(modifier = Modifier.size(HSDimens.dp12))
                }
                // The weight makes the column take all width left over, which pushes the close
                // control to the far end of the row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    if (title != "")
                        Text(
                            text = title,
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(bottom = HSDimens.dp4),
                            color = HomeColors.color6,
                            style = AppTypography.bodySmallBold
                        )
                    // The subtitle is skipped when it equals an empty AnnotatedString, matching
                    // the parameter's default.
                    if (subTitle != AnnotatedString(""))
                    Text(
                    text = subTitle,
                    modifier = Modifier
                        .wrapContentSize(),
                    style = AppTypography.bodySmallBold,
                )
                }
                Spacer(modifier = Modifier.size(HSDimens.dp12))
                // Without an onClose callback the card has no close control, and nothing writes
                // the stored flag.
                if (onClose != null)
                    Text(
                        text = "N",
                        modifier = Modifier
                            .padding(horizontal = HSDimens.dp16)
                            .clickable {
                                // The callback runs before the flag is stored. The stored true is
                                // what the read above returns on later compositions.
                                onClose.invoke()
                                prefs.putBooleanValue(uniqueCode, true)
                            }
                            .padding(HSDimens.dp2),
                        color = HomeColors.color6,
                        style = AppTypography.caption
                    )

            }
        }
}

/**
 * Preview with a null display condition and an empty uniqueCode, so it reads and writes the flag
 * stored under the empty key.
 */
@Composable
@Preview(showBackground = true)
fun KnowMoreAboutCardPreview() {
    GetStartedCard(
        data = IconData("\u0228"),
        title = "Know more about Example Storage!",
        displayCondition = null,
        onClick = {},
        onClose = {},
        uniqueCode = ""
    )
}
