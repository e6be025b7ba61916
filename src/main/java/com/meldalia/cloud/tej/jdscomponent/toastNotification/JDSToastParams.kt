/*
 * Holds the settings for one toast notification in a data class, so callers pass only the fields
 * they need and can use copy() to vary the rest. Each callback defaults to an empty singleton, so
 * calling an unset handler does nothing. By default a toast is a semantic success with a close
 * action and medium duration.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

import javax.annotation.concurrent.Immutable

@Immutable
data class JDSToastParams(
    val title: String = "",
    val kind: NotificationPreviewKind = NotificationPreviewKind.Semantic,
    val action: NotificationActionKind = NotificationActionKind.Close,
    val semanticState: NotificationSemanticState = NotificationSemanticState.SUCCESS,
    val subtitle: String = "",
    val prefix: Any? = 0,
    val primaryCTA: String = "",
    val secondaryCTA: String = "",
    val onPrimaryClick: () -> Unit = DefaultOnPrimaryClick,
    val onSecondaryClick: () -> Unit = DefaultOnSecondaryClick,
    val duration: DurationState = DurationState.Medium,
    val onDismiss: () -> Unit = DefaultOnDismiss
)
