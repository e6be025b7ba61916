/*
 * While visible is true, shows the share menu as a full-width dialog pinned to the bottom of the
 * screen, wrapping BottomShareMenuContent in a rounded, elevated card. Its strings come from a
 * StringRepository taken from the current Koin scope, which creates a provider for the file
 * module. Every default callback is a no-op. The caller closes the dialog by handling onDismiss
 * and setting visible back to false.
 */
package com.valrerio.ui.components.spotlightdetails

import android.view.Gravity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import com.valrerio.ui.theme.SLDimens
import org.koin.compose.LocalKoinScope
import unnamed.SdkModule
import unnamed.StringRepository

@Composable
fun BottomShareMenuDialog(
    visible: Boolean,
    onShareLinkClick: () -> Unit = EmptyShareLinkAction,
    onSendFilesClick: () -> Unit = EmptySendFilesAction,
    onDismiss: () -> Unit = EmptyDismissAction,
) {
    val koinScope  = LocalKoinScope.current
    // Because remember is keyed on the scope, the repository is looked up once and again only when
    // the Koin scope changes.
    val stringProviderFactory = remember(koinScope) {
        koinScope.get<StringRepository>()
    }
    val stringProvider = stringProviderFactory.createStringProvider(SdkModule.FILE_MODULE)
    // When visible is false, nothing is composed and the dialog window is removed.
    if (visible) {
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
            ),
        ) {
            // Retrieve the parent view
            val parentView = LocalView.current.parent as DialogWindowProvider
            // The cast throws if the view's parent is not a DialogWindowProvider. Bottom gravity
            // combined with usePlatformDefaultWidth = false lets the card span the bottom edge of
            // the screen.
            parentView.window.setGravity(Gravity.BOTTOM)
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.BottomCenter,
            ) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White),
                    shape = RoundedCornerShape(SLDimens.dp8),
                    elevation = SLDimens.dp20,
                ) {
                    BottomShareMenuContent(onShareLinkClick, onDismiss, onSendFilesClick, stringProvider)
                }
            }
        }
    }
}
