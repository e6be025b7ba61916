/*
 * Shows a modal confirmation sheet pinned to the bottom of the screen for one SpotlightAction, and
 * builds it only while isVisible is true. All texts come from a string provider resolved through
 * Koin for the file module and are chosen by action type: ADD_TO_BOARD adds a bold title and uses
 * its own button labels, while HIDE_PHOTO and REMOVE_SPOTLIGHT share a message-plus-two-buttons
 * layout. Each button runs its caller-supplied callback and then onDismiss, so closing the sheet
 * is left to what onDismiss does with isVisible.
 */
package com.valrerio.ui.components.spotlightdetails

import android.view.Gravity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import com.valrerio.ui.theme.SLDimens
import com.privilix.StringProvider
import org.koin.compose.koinInject
import unnamed.SdkModule
import unnamed.SpotlightAction
import unnamed.StringRepository
import unnamed.appFontFamily

@Composable
fun ConfirmationBottomDialog(
    isVisible: Boolean,
    dialogeType: SpotlightAction,
    onPositiveClick: () -> Unit = {},
    onNegativeClick: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // The Koin lookup sits inside this check, so nothing is resolved or drawn while isVisible is
    // false.
    if (isVisible) {
        val spotlightStringProviderModule = koinInject<StringRepository>()
        // Every key passed to getString below is looked up in this provider for
        // SdkModule.FILE_MODULE. The call runs again on each recomposition while the dialog is
        // visible.
        val stringProvider: StringProvider = spotlightStringProviderModule.createStringProvider(SdkModule.FILE_MODULE)
        // A back press or an outside tap calls only onDismiss, never either click callback. With
        // usePlatformDefaultWidth set to false, the card can span the full screen width instead of
        // the platform's narrower dialog width.
        Dialog(
            onDismissRequest = { onDismiss() },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
                usePlatformDefaultWidth = false
            )
        ) {
            val view = LocalView.current

            // The dialog content is hosted in a view whose parent exposes the dialog's Window.
            // Setting that window's gravity to BOTTOM moves the sheet from the screen center to
            // the bottom edge, and it is set again each time this content composes.
            val parentAsWindowProvider = view.parent as DialogWindowProvider
            val window = parentAsWindowProvider.window
            window.setGravity(Gravity.BOTTOM) // Align dialog at bottom
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.BottomCenter
            ) {
                // This padding is applied before the card's shape, so it leaves an 8 dp gap
                // between the rounded card and the screen edges. The Column padding below spaces
                // the texts from the card's border.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.Transparent)
                        .padding(SLDimens.dp8),
                    shape = RoundedCornerShape(SLDimens.dp8),
                    elevation = SLDimens.dp20
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(SLDimens.dp16),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Only ADD_TO_BOARD gets a title and the 20 dp gap after it; the other
                        // actions start directly with their message.
                        if (dialogeType == SpotlightAction.ADD_TO_BOARD) {
                            Text(
                                text = stringProvider.getString(
                                    "add_to_board_tittle"
                                ),
                                style = TextStyle(
                                    color = Color.Black,
                                    fontSize = SLDimens.sp18,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = appFontFamily,
                                    textAlign = TextAlign.Center,
                                ),
                            )
                            Spacer(modifier = Modifier.height(SLDimens.dp20))
                        }
                        // The else branch covers ADD_TO_BOARD and any other action value, and all
                        // of them show the add-to-board message.
                        Text(
                            text =
                            when (dialogeType) {
                                SpotlightAction.HIDE_PHOTO -> {
                                    stringProvider.getString(
                                        "hide_photo_msg"
                                    )
                                }
                                SpotlightAction.REMOVE_SPOTLIGHT -> {
                                    stringProvider.getString(
                                        "remove_spotlight_msg"
                                    )
                                }
                                else -> {
                                    stringProvider.getString(
                                        "add_to_board_msg"
                                    )
                                }
                            }, style = TextStyle(
                                color = Color.Black,
                                fontSize = SLDimens.sp16,
                                fontWeight = FontWeight.Medium,
                                fontFamily = appFontFamily,
                                textAlign = TextAlign.Center,
                            ),
                        )
                        Spacer(modifier = Modifier.height(SLDimens.dp28))

                        // The label is the add-to-board confirm text for ADD_TO_BOARD and "cancel"
                        // for every other action. In all cases a tap runs onNegativeClick first
                        // and then onDismiss.
                        GradientButton(
                            text = if (dialogeType == SpotlightAction.ADD_TO_BOARD) {
                                stringProvider.getString(
                                    "add_to_board_btn_ok"
                                )
                            } else {
                                stringProvider.getString(
                                    "cancel"
                                )
                            },
                            onClick = {
                                onNegativeClick()
                                onDismiss()
                            }
                        )
                        Spacer(modifier = Modifier.height(SLDimens.dp12))

                        // The label is the action verb for hide and remove, and "cancel" for every
                        // other action. A tap runs onPositiveClick first and then onDismiss.
                        BorderButton(
                            text =
                            when (dialogeType) {
                                SpotlightAction.HIDE_PHOTO -> stringProvider.getString(
                                    "hide"
                                )
                                SpotlightAction.REMOVE_SPOTLIGHT -> stringProvider.getString(
                                    "remove_member_btn"
                                )
                                else -> stringProvider.getString(
                                    "cancel"
                                )
                            },
                            onClick = {
                                onPositiveClick()
                                onDismiss()
                            }
                        )
                    }
                }
            }
        }
    }
}
