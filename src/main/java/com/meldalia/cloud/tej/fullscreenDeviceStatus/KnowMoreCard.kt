/*
 * Shows a rounded popup card with a close icon at the top end, a heading, a body paragraph and a
 * primary button, all built from the design-system components. The three texts are looked up by
 * fixed keys in the passed StringProvider and cached with remember. The card holds no visibility
 * state of its own: tapping the icon only calls onCloseClicked and tapping the button only calls
 * onCtaClick. The caller decides what each tap does, including removing the card.
 */
package com.meldalia.cloud.tej.fullscreenDeviceStatus

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galsavik.ds.compose.jdsActionButton.JDSActionButton
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonKind
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonSize
import com.galsavik.ds.compose.jdsIcon.JDSIcon
import com.galsavik.ds.compose.jdsIcon.JDSIconColor
import com.galsavik.ds.compose.jdsIcon.JDSIconSize
import com.galsavik.ds.compose.jdsText.JDSText
import com.galsavik.ds.compose.jdsText.JDSTextAppearance
import com.galsavik.ds.compose.jdsText.JDSTextColor
import com.galsavik.ds.compose.themes.JdsTheme
import com.privilix.StringProvider

import unnamed.DrawableResourceIds
import unnamed.JDSIconAttributes
import unnamed.JDSTextAttributes
import unnamed.JDSActionButtonAttributes

/**
 * The card never hides itself, so the caller's onCloseClicked must take it out of composition for
 * the close icon to have a visible effect.
 */
@Composable
fun InfoDialogPopupView(
    onCloseClicked: () -> Unit,
    onCtaClick: () -> Unit,
    stringProvider: StringProvider
) {

    // Each remember has no keys, so a string is fetched once while this call stays in composition,
    // and passing a different stringProvider later does not refresh the texts.
    val headerText = remember {
        stringProvider.getString("auto_lock_popup_important_settings")
    }

    val needProgressText = remember {
        stringProvider.getString("auto_lock_popup_important_settings_subtext")
    }

    val startText = remember {
        stringProvider.getString("auto_lock_popup_important_settings_cta")
    }


    // Surface clips its content to the 24dp rounded shape, so the Column's background below also
    // gets rounded corners.
    Surface(
        modifier = Modifier,
        shape = RoundedCornerShape(24.dp)
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(JdsTheme.colors.primaryBackground.color),
            verticalArrangement = Arrangement.Top
        ) {

            // Close icon pinned to the end of the header row
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterEnd
            ) {
                // The Box's CenterEnd alignment pushes the icon to the trailing edge, and the 30dp
                // top and end padding insets it from the card's corner.
                JDSIcon(
                    JDSIconAttributes(
                        modifier = Modifier.padding(top = 30.dp, end = 30.dp),
                        size = JDSIconSize.Medium,
                        color = JDSIconColor.Primary60,
                        ic = DrawableResourceIds.ic_jds_close.toString(),
                        onClick = {
                            onCloseClicked.invoke()
                        }
                    )
                )
            }

            // With 24dp padding on every side, spacedBy puts 16dp between the heading, the body
            // and the button, but not above the first or below the last.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                JDSText(
                    JDSTextAttributes(
                        modifier = Modifier.fillMaxWidth(),
                        appearance = JDSTextAppearance.HeadingXs,
                        color = JDSTextColor.PrimaryGrey20,
                        text = headerText
                    )
                )

                JDSText(
                    JDSTextAttributes(
                        modifier = Modifier.fillMaxWidth(),
                        appearance = JDSTextAppearance.BodyS,
                        color = JDSTextColor.PrimaryGrey60,
                        text = needProgressText
                    )
                )

                // Modifier.align is available here because this call sits in the inner Column's
                // scope, and it centres the button horizontally within that column.
                JDSActionButton(
                    JDSActionButtonAttributes(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        size = JDSActionButtonSize.Medium,
                        kind = JDSActionButtonKind.Primary,
                        stretch = true,
                        label = startText,
                        onClick = {
                            onCtaClick.invoke()
                        }
                    )
                )
            }


        }

    }


}
