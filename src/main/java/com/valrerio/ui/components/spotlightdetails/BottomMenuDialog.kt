/*
 * Shows a bottom-anchored menu dialog with three actions on a spotlight: download, hide photo and
 * remove spotlight. The composable holds no state. The caller shows it through isVisible and must
 * clear that flag when onDismiss is called. Labels come from a string provider resolved through
 * Koin for the file module. Each row runs its own callback and then onDismiss, so picking any row
 * also asks the caller to close the menu.
 */
package com.valrerio.ui.components.spotlightdetails

import android.view.Gravity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import com.valrerio.util.Util.noRippleClickable
import com.privilix.StringProvider
import org.koin.compose.koinInject
import unnamed.AppFonts
import unnamed.IconTextStyles
import unnamed.SdkModule
import unnamed.StringRepository

/**
 * Every callback defaults to a no-op, so callers pass only the actions they handle; nothing
 * happens on tap for an omitted one except the dismiss call.
 */
@Composable
internal fun BottomMenuDialog(
    isVisible: Boolean,
    onDownloadClicked: () -> Unit = {},
    onHidePhotoClicked: () -> Unit = {},
    onRemoveSpotlightClicked: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {

    // The repository is injected and a provider is built on every recomposition, even while the
    // dialog is hidden; the labels below look up their text by key through this provider.
    val stringProviderFactory = koinInject<StringRepository>()
    val provider: StringProvider = stringProviderFactory.createStringProvider(SdkModule.FILE_MODULE)

    // When isVisible is false nothing is composed, so the menu stays on screen until the caller
    // turns this flag off, for example inside onDismiss.
    if (isVisible) {
        // Turning off the platform default width lets the Card below stretch across the whole
        // screen instead of the inset dialog width; a back press or outside tap calls onDismiss.
        Dialog(
            onDismissRequest = { onDismiss() },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ){
            // To make a BottomSheet: use a Box, then make it aligned at the bottom

            (LocalView.current.parent as DialogWindowProvider).window.run {
                // The dialog content view's parent provides the dialog window, and setting its
                // gravity to BOTTOM moves the whole window to the screen bottom; together with the
                // Box alignment this gives the bottom sheet look.
                setGravity(Gravity.BOTTOM)
            }


            Box(
                modifier = Modifier,
                contentAlignment = Alignment.BottomCenter) {

                Card(modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White),
                    shape = RoundedCornerShape(SLDimens.dp8),
                    elevation = SLDimens.dp20
                ){
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(SLDimens.dp10)
                    ) {
                        // Modifiers apply in order: here the click modifier comes before padding,
                        // so the 20dp padding is part of the tap area, but without fillMaxWidth
                        // the row is only as wide as its content.
                        Row(
                            modifier = Modifier
                                .noRippleClickable{
                                    // The action callback runs first, then onDismiss, so one tap
                                    // both performs the action and requests closing.
                                    onDownloadClicked()
                                    onDismiss()
                                }
                                .padding(SLDimens.dp20)
                        ) {
                            // A single glyph drawn with the icon text style; Color.Unspecified
                            // lets the style's own color apply.
                            Text(
                                text = "\u0418",
                                color = Color.Unspecified,
                                style = IconTextStyles.textStyle
                            )
                            // Fixed 30dp gap between glyph and label, the same in all three rows.
                            Spacer(Modifier.width(SLDimens.dp30))
                            Text(
                                text = provider.getString("download"),
                                style = TextStyle(
                                    color = Color.Unspecified,
                                    fontSize = SLDimens.sp14,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = AppFonts.regular,
                                    textAlign = TextAlign.Start
                                )
                            )
                        }
                        // Unlike the download row, padding comes before the click modifier, so the
                        // row spans the full width but its tap area leaves out the 20dp padding.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(SLDimens.dp20)
                                .noRippleClickable{
                                    onHidePhotoClicked()
                                    onDismiss()
                                }
                        ) {
                            Text(
                                text = "\u0491",
                                color = Color.Unspecified,
                                style =  IconTextStyles.textStyle
                            )
                            Spacer(Modifier.width(SLDimens.dp30))
                            Text(
                                text = provider.getString("hide_photo_from_spotlight"),
                                style = TextStyle(
                                    color = Color.Unspecified,
                                    fontSize = SLDimens.sp14,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = AppFonts.regular,
                                    textAlign = TextAlign.Start
                                )
                            )
                        }
                        // Same layout and modifier order as the hide row, so the tap area again
                        // excludes the padding.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(SLDimens.dp20)
                                .noRippleClickable {
                                    // As in the other rows, the action is called before onDismiss.
                                    onRemoveSpotlightClicked()
                                    onDismiss()
                                }
                        ) {
                            Text(
                                text = "`",
                                color = Color.Unspecified,
                                style = IconTextStyles.textStyle
                            )
                            Spacer(Modifier.width(SLDimens.dp30))
                            Text(
                                text = provider.getString("remove_spotlight"),
                                style = TextStyle(
                                    color = Color.Unspecified,
                                    fontSize = SLDimens.sp14,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = AppFonts.regular,
                                    textAlign = TextAlign.Start
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
