/*
 * Adapts Material's ModalBottomSheetLayout to an Accompanist BottomSheetNavigator: the navigator
 * supplies both the sheet's content and its sheet state, while the caller passes the screen
 * content and optional styling. The file-level suppression allows references to library members
 * that are not normally visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi

/**
 * Defaults follow Material: the theme's large shape, its surface color with the matching content
 * color, and the library's default elevation and scrim color; elevation is passed on as
 * sheetElevation.
 */
@Composable
@ExperimentalMaterialNavigationApi
fun ModalBottomSheetLayout(
    bottomSheetNavigator: BottomSheetNavigator,
    modifier: Modifier = Modifier,
    sheetShape: Shape = MaterialTheme.shapes.large,
    elevation: Dp = ModalBottomSheetDefaults.Elevation,
    sheetBackgroundColor: Color = MaterialTheme.colors.surface,
    sheetContentColor: Color = contentColorFor(sheetBackgroundColor),
    scrimColor: Color = ModalBottomSheetDefaults.scrimColor,
    content: @Composable () -> Unit
) = ModalBottomSheetLayout(
    sheetContent = bottomSheetNavigator.sheetContent,
    modifier = modifier,
    sheetState = bottomSheetNavigator.sheetState,
    sheetShape = sheetShape,
    sheetElevation = elevation,
    sheetBackgroundColor = sheetBackgroundColor,
    sheetContentColor = sheetContentColor,
    scrimColor = scrimColor,
    content = content,
)
