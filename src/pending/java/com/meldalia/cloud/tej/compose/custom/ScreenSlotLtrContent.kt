/*
 * Forces left-to-right layout direction for a screen slot and forwards every argument unchanged to
 * AnimatedContent.
 */
package com.meldalia.cloud.tej.compose.custom

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.meldalia.cloud.tej.compose.navigation.NavigationAction
import com.meldalia.cloud.tej.jdscomponent.header.JCJDSHeader
import kotlinx.coroutines.CoroutineScope
import unnamed.PanelState
import unnamed.ScreenBean
import androidx.compose.runtime.MutableState
import unnamed.UploadProgress

@Composable
fun ScreenSlotLtrContent(
    bean: ScreenBean,
    header: JCJDSHeader,
    onBack: () -> Unit,
    onOpenDrawer: (NavigationAction<ScreenBean>) -> Unit,
    columns: Int,
    profile: Boolean,
    pendingDeletion: Int,
    transactionConstraints: Int,
    uploadProgress: UploadProgress,
    coroutineScope: CoroutineScope,
    onDismissSheet: () -> Unit,
    panelState: MutableState<PanelState>,
) {
    // Composables inside that read LocalLayoutDirection get Ltr unless they provide another
    // direction, so start and end paddings resolve to left and right even under a right-to-left
    // locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // Arguments go positionally in declared order; columns, pendingDeletion and
        // transactionConstraints are all Int, so a reordering that is not mirrored here would
        // still compile.
        AnimatedContent(bean, header, onBack, onOpenDrawer, columns, profile, pendingDeletion, transactionConstraints, uploadProgress, coroutineScope, onDismissSheet, panelState)
    }
}
