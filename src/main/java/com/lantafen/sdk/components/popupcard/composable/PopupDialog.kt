/*
 * Shows a modal card with an icon, a title, a description whose link phrases can be tapped, and at
 * most one agree button. Each hyperlink's text is mapped to a callback that logs the click,
 * dismisses the view model and routes the link's URL through the injected DeepLinkRouter. The
 * agree button checks connectivity first and only then reports the action, saves the card as shown
 * and closes the dialog. If there is no connection, a remembered flag shows the model's
 * no-internet message instead. isCloseable controls both the close button and whether back press
 * or an outside tap dismisses the dialog.
 */
package com.lantafen.sdk.components.popupcard.composable

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.lantafen.sdk.components.popupcard.viewmodel.AlertButtonHyperlinkViewModel
import com.lantafen.sdk.components.theme.Dimens
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import unnamed.ActionItem
import unnamed.PopupCardActionType
import com.lantafen.sdk.components.theme.CardTypography.DisplayTextStyles
import unnamed.DeepLinkRouter
import unnamed.primaryButtonVariantColor
import unnamed.Hyperlink

@Composable
fun PopupDialog(
    title: String,
    description: String,
    actionItems: List<ActionItem> = emptyList(),
    hyperlinkList: List<Hyperlink>,
    isCloseable: Boolean = true,
    onCloseClicked: () -> Unit = {},
    onCTAClicked: (type: PopupCardActionType) -> Unit = {},
    dismissDialog: () -> Unit = {},
    // resolved through Koin unless a model is passed in
    model: AlertButtonHyperlinkViewModel = koinViewModel(),
) {
    val context = LocalContext.current

    val handler: DeepLinkRouter = koinInject()

    // The map is rebuilt on every recomposition and keyed by link text, so if two hyperlinks share
    // the same text, the later one replaces the earlier.
    val hyperlinkMap = HashMap<String, () -> Unit>()
    hyperlinkList.forEach {
        // If the context is not an Activity, the click is still logged and the model dismissed,
        // but no routing happens.
        hyperlinkMap[it.text] = {
            model.logUserClickedLink(context)
            model.dismiss()
            (context as? Activity)?.let { activity -> handler.route(activity, it.url) }
        }
    }


    // The flag starts false and is remembered across recompositions. Each tap of the agree button
    // sets it to the negation of the connectivity result, so a later successful tap clears the
    // error.
    val showNoInternetError = remember { mutableStateOf(false) }

    // Only the first AGREE item is used and other action types are never rendered. With no AGREE
    // item, the button row stays empty.
    val agree = actionItems.firstOrNull { it.actionType == PopupCardActionType.AGREE }

    // onCloseClicked is the dismiss request, so when isCloseable is true a back press or an
    // outside tap invokes it. With the platform default width off, the card spans the window width
    // minus its own padding.
    Dialog(
        onCloseClicked,
        DialogProperties(
            dismissOnBackPress = isCloseable,
            dismissOnClickOutside = isCloseable,
            usePlatformDefaultWidth = false
        )
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.dp8),
            shape = MaterialTheme.shapes.medium,
            elevation = Dimens.dp8
        ) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(
                        MaterialTheme.colors.primary,
                    )
            ) {

                if (isCloseable) {
                    PopupCardCloseButton(onCloseClicked)
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            MaterialTheme.colors.primaryVariant,
                        )
                        .padding(Dimens.dp16),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "\u0468",
                        modifier = Modifier
                            .padding(
                                Dimens.dp48,
                                Dimens.dp8,
                                Dimens.dp48,
                                Dimens.dp24
                            )
                            .fillMaxWidth(),
                        style = DisplayTextStyles.largeStyle.copy(color = MaterialTheme.colors.onPrimary)
                    )
                    Text(
                        text = title,
                        color = MaterialTheme.colors.onPrimary,
                        style = MaterialTheme.typography.h6,
                    )

                    Spacer(modifier = Modifier.height(Dimens.dp32))

                    // Phrases in the description that match a key in hyperlinkMap become tappable
                    // and run that key's callback.
                    ClickableSpannableText(description, hyperlinkMap)

                    Spacer(modifier = Modifier.height(Dimens.dp24))
                    Row(
                        modifier = Modifier
                            .background(
                                MaterialTheme.colors.primaryVariant
                            )
                    ) {
                        if (agree != null) {
                            SolidButton(
                                backgroundColor = MaterialTheme.colors.primaryButtonVariantColor,
                                text = agree.buttonText.capitalize(LocaleList.current),
                                onClick = {
                                    val isConnected = NetworkHelper.isNetworkConnected(context)

                                    showNoInternetError.value = !isConnected
                                    if (isConnected) {
                                        // Order matters here: the caller learns the action type
                                        // before the model records the card as shown and the
                                        // caller's dismissDialog runs.
                                        onCTAClicked(agree.actionType)
                                        model.dismissAndSaveCardShown()
                                        dismissDialog()
                                    }
                                }
                            )

                        }
                    }

                    // The error text sits below the button row and reads its message from the
                    // model, not from a parameter.
                    if (showNoInternetError.value) {
                        Spacer(modifier = Modifier.height(Dimens.dp8))
                        PopupDialogError(errorMsg = model.noInternetMsg)
                    }
                }
            }
        }
    }
}
