package com.meldalia.cloud.tej.jdscomponent.toastNotification

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galsavik.ds.compose.themes.JdsTheme

/**
 * The toast the sticky backup screen shows once a reminder is set: its icon and message on the kit's background.
 * Written from its one caller (StickyNotificationActivity); how long it stays is the caller's (the view model's
 * showToast), so [durationState] and [notificationState] only name the kind of toast.
 */
@Composable
fun CustomJDSToastNotification(
    modifier: Modifier = Modifier,
    message: String,
    notificationState: NotificationSemanticState,
    drawableRes: Int,
    durationState: DurationState
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(JdsTheme.colors.primaryBackground.color)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(drawableRes), contentDescription = null, modifier = Modifier.size(24.dp))
        Text(text = message, modifier = Modifier.padding(start = 12.dp), color = JdsTheme.colors.primaryGrey100.color)
    }
}
