/*
 * Shows a header that fades with the bean's header visibility and wires drawer and navigation
 * callbacks into it. When invoked, the composable builds a drawer action that closes an open
 * drawer or otherwise forwards a back press. It also wraps onNavigate so header clicks become
 * Navigate actions. Both go to JCJdsHeader with the menu click and a no-op action.
 */
package com.meldalia.cloud.tej.compose.custom

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.meldalia.cloud.tej.compose.navigation.NavigationAction
import com.meldalia.cloud.tej.jdscomponent.header.JCJDSHeader
import kotlinx.coroutines.launch
import unnamed.DrawerSnackbarState
import unnamed.NavigationBean
import unnamed.PanelState
import androidx.compose.runtime.MutableState
import unnamed.bp1

class AnimatedContent(
    private val bean: NavigationBean,
    private val topAppBar: JCJDSHeader,
    private val menuDrawerClick: () -> Unit,
    private val onNavigate: (NavigationAction<NavigationBean>) -> Unit,
    private val delayBnBClick: Boolean,
    private val scaffoldState: DrawerSnackbarState,
    private val coroutineScope: bp1,
    private val onBackPress: (() -> Unit)?,
    private val burgerMenuState: MutableState<PanelState>
) {
    @Composable
    operator fun invoke() {
        // Any nonzero headerVisibility shows the header; zero hides it.
        AnimatedVisibility(
            visible = bean.headerVisibility != 0, enter = fadeIn(), exit = fadeOut(),
        ) {

            // Rebuilt on each recomposition of the visible content.
            val drawerClickAction: () -> Unit = {
                if (scaffoldState.drawerState.isOpen) {
                    coroutineScope.launch {
                        scaffoldState.drawerState.animateToClosed()
                        // The panel state is set only after animateToClosed returns inside the
                        // coroutine.
                        burgerMenuState.value = PanelState.Closed
                    }
                } else {
                    // Back press is ignored while a toast is showing
                    if (null == showJDSToast.value) {
                        onBackPress?.invoke()
                    }
                }
            }

            // Keyed on onNavigate, so the header gets the same lambda until that callback changes;
            // the lambda's bean parameter shadows the field.
            val navigateCallback = remember(onNavigate) {
                { bean: NavigationBean, comeFromDrawer: Boolean ->
                    onNavigate.invoke(
                        NavigationAction.Navigate(
                            bean, onlyIfResume = comeFromDrawer
                        )
                    )
                }
            }

            topAppBar.JCJdsHeader(
                menuDrawerClick,
                drawerClickAction,
                EmptyAction,
                navigateCallback,
                delayBnBClick,
                true
            )
        }
    }
}
