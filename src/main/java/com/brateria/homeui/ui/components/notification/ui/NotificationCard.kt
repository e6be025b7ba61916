/*
 * Renders a full-width card with a 16-shaped clipped shadow around notification content. When both
 * header and top-files flags are set, it also shows a top-files list fed by a system-info state
 * from Koin, plus a ratio computed from uploaded and total bytes. The card itself is clickable
 * only when a button is given and clicking is enabled, and a click runs that button's onClick.
 */
package com.brateria.homeui.ui.components.notification.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import com.brateria.homeui.data.ButtonData
import com.brateria.homeui.data.IconData
import com.brateria.homeui.ui.components.backupScreen.ui.TopFilesInfo
import com.brateria.homeui.ui.components.common.NotificationContent
import com.brateria.homeui.util.Util
import org.koin.compose.koinInject
import unnamed.HomeShapeTokens
import unnamed.SystemInfoProvider
import unnamed.HomeColors

@Composable
fun <T : Any> NotificationCard(
    modifier: Modifier = Modifier,
    icon: IconData = IconData(""),
    title: String = "",
    description: AnnotatedString = AnnotatedString(""),
    button: ButtonData<T>? = null,
    clickEnabled: Boolean = false,
    onContentClick: (() -> Unit)? = null,
    onContentLongClick: (() -> Unit)? = null,
    showHeader: Boolean = false,
    showFooter: Boolean = false,
    showTopFiles: Boolean = true,
    onTopFilesClick: (() -> Unit)? = null,
) {
    val ssp: SystemInfoProvider = koinInject()
    // Collecting the state makes the card recompose on each new system info; the value may be
    // null.
    val uiState by ssp.getSystemInfo().collectAsState()
    val s = modifier.fillMaxWidth()
        .shadow(elevation = HomeShapeTokens.spacing8, shape = HomeShapeTokens.roundedShape16, clip = true)
    // Both are needed: with clickEnabled true but button null, the card stays unclickable.
    val clickable = button != null && clickEnabled

    Card(
        modifier = s.clickable(enabled = clickable) { button?.onClick?.invoke() }
    ) {
        // showHeader is passed as isLoading and showFooter as isInProgress, and the long-click
        // callback becomes onCloseClick.
        NotificationContent(
            data = icon,
            title = title,
            message = description,
            button = button,
            onActionClick = onContentClick,
            onCloseClick = onContentLongClick,
            isLoading = showHeader,
            isInProgress = showFooter
        )

        // showTopFiles defaults to true, so by default showHeader alone decides whether top files
        // appear.
        if (showTopFiles && showHeader) {
            // Nothing extra is drawn while uiState or its packetList is null.
            uiState?.packetList?.let {
                TopFilesInfo(
                    it, onTopFilesClick, Util.getRatio(
                        uiState!!.uploadedBytes.toFloat(),
                        uiState!!.totalBytes.toFloat()
                    )
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun NotificationCardPreview() {
    // The preview sets showHeader, so the top-files section shows whenever the injected provider
    // supplies a packet list.
    NotificationCard(
        icon = IconData("5", color = HomeColors.color10),
        title = "backup in progress",
        description =  AnnotatedString("100 files remaining"),
        button = ButtonData<Any>(
            text = "status",
            onClick = {},
        ),
        onContentClick = {},
        onContentLongClick = {},
        showHeader = true,
        onTopFilesClick = {}
    )
}
